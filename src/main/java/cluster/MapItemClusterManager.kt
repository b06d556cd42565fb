package cluster

/**
 * The search map's cluster manager: the listings' one.
 */
typealias MapItemClusterManager<T> = ListingClusterManager<T>
