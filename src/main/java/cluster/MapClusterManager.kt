package cluster

/**
 * The insights map's cluster manager: the listings' one.
 */
typealias MapClusterManager<T> = ListingClusterManager<T>
