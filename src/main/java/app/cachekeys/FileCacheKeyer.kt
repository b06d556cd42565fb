/*
 * Keys a File by its path, adding ':' and lastModified when enabled, so an edited file gets a new
 * key.
 */
package app.cachekeys

import loader.Options
import java.io.File

class FileCacheKeyer(private val addLastModifiedToFileCacheKey: Boolean) : CacheKeyer<File> {
    override fun key(data: File, options: Options): String {
        return if (addLastModifiedToFileCacheKey) {
            "${data.path}:${data.lastModified()}"
        } else {
            data.path
        }
    }
}
