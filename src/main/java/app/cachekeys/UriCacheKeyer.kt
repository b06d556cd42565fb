/*
 * Keys a Uri by its string form; android.resource URIs also get a configuration key, so the same
 * resource under another configuration is keyed separately.
 */
package app.cachekeys

import android.content.ContentResolver
import android.net.Uri
import loader.Options
import util.ConfigurationKeyer

class UriCacheKeyer : CacheKeyer<Uri> {
    override fun key(data: Uri, options: Options): String {
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Resource URIs also depend on the current configuration.
            "$data-${ConfigurationKeyer.keyOf(options.context.resources.configuration)}"
        } else {
            data.toString()
        }
    }
}
