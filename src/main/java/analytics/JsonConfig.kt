/*
 * Holds one shared kotlinx Json instance, built once, that ignores unknown keys, parses leniently
 * and coerces invalid input values to defaults.
 */
package analytics

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

object JsonConfig {

    private fun configureJson(json: JsonBuilder) {
        json.ignoreUnknownKeys = true
        json.isLenient = true
        json.coerceInputValues = true
    }

    private val json = Json(builderAction = ::configureJson)

    fun getJson() = json
}
