package app.cachekeys

import loader.Options

/**
 * Builds a cache key for a piece of data.
 */
interface CacheKeyer<in T : Any> {

    /**
     * Returns the cache key for [data] as a String.
     */
    fun key(data: T, options: Options): String
}
