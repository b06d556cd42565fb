package au.com.evtevik.model

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

object GraphMediaCache {

   private val cache = ConcurrentHashMap<String, List<GraphMediaItem>>()

    fun put(key: String, items: List<GraphMediaItem>) {
        cache[key] = items
    }

    /**
     * The key is the current time in milliseconds. Two puts in the same millisecond share a key,
     * and the later list replaces the earlier one.
     */
    fun put(items: List<GraphMediaItem>): String {
        val key = System.currentTimeMillis().toString()
        cache[key] = items
        return key
    }

    /**
     * A null key is ignored, so callers can pass a key that was never set.
     */
    fun clear(key: String?) {
        if(key == null) return
        cache.remove(key)
        Log.e("GraphMediaCache", "Cleared cache for key: $key")
    }

    fun clearCache() {
        cache.clear()
    }

    fun get(key: String): List<GraphMediaItem>? {
        return cache[key]
    }

}
