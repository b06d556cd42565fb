package au.com.evtevik.model

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

object GraphMediaCache {

   private val cache = ConcurrentHashMap<String, List<GraphMediaItem>>()

    fun put(key: String, items: List<GraphMediaItem>) {
        cache[key] = items
    }

    /**
     * The key is the current time in milliseconds, moved forward past any key already in use,
     * so each put gets its own key.
     */
    fun put(items: List<GraphMediaItem>): String {
        var time = System.currentTimeMillis()
        while (cache.putIfAbsent(time.toString(), items) != null) time++
        return time.toString()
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
