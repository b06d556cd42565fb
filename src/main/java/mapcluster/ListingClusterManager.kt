package mapcluster

/**
 * The nearby-sales map's cluster manager: the listings' one.
 */
typealias ListingClusterManager<T> = cluster.ListingClusterManager<T>
