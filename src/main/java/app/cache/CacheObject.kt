/*
 * Concrete cache entry. Gson serializes the whole object, including expiry, so readCacheObject can
 * restore it, while data carries the cached payload as a JSON string that is parsed on demand.
 */
package app.cache

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Date

data class CacheObject(override val fileName: String, var expiry: Date, var data: String): CacheItem {

    override fun toJson(): String {
        return Gson().toJson(this) ?: ""
    }

    /**
     * The data string is parsed again on every access, and no result is kept.
     */
    val dataAsJsonElement: JsonElement
        get() {
            val jsonParser = JsonParser()
            return jsonParser.parse(data)
        }

    val dataAsJsonObject: JsonObject
        get() {
            return Gson().fromJson(data, JsonObject::class.java)
        }
}
