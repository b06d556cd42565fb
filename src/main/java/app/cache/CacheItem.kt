/*
 * Contract for anything CacheManager can write: a JSON body plus its target file name.
 */
package app.cache

interface CacheItem {
    fun toJson(): String
    val fileName: String
}
