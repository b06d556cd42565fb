package analytics

import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException

/**
 * Checks on JSON text before it is handed to Gson.
 */
object JsonUtils {

    /** True when the text parses as JSON. */
    @JvmStatic
    fun isValid(json: String): Boolean = try {
        JsonParser.parseString(json)
        true
    } catch (e: JsonSyntaxException) {
        false
    }

    /** True when the text parses as a JSON array. */
    @JvmStatic
    fun isJsonArray(json: String): Boolean = try {
        JsonParser.parseString(json).isJsonArray
    } catch (e: JsonSyntaxException) {
        false
    }
}
