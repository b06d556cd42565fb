/*
 * Null-tolerant typed readers over a Gson JsonObject: each looks up a key, checks the element's
 * kind and converts it, returning null or the caller's default when the key is absent or the kind
 * doesn't match. Helpers also build a JsonArray from strings and pretty-print any object.
 */
package androidext

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.GsonBuilder
import java.text.DateFormat
import java.util.Date

fun JsonObject.getStringList(key: String): ArrayList<String> {
    return this.get(key)?.run {
        if (isJsonArray) {
            getAsJsonArray()
                .map { it.asString }
                .toCollection(ArrayList())
        } else if (isJsonObject) {
            // An object value becomes a one-item list holding its JSON text.
            arrayListOf(asJsonObject.toString())
        } else {
            arrayListOf()
        }
    } ?: arrayListOf()
}

fun JsonObject.getJsonArray(field: String): JsonArray? {
    return this.get(field)?.run {
        if (isJsonArray) getAsJsonArray() else null
    }
}

fun JsonObject.getJsonObject(field: String): JsonObject? {
    return this.get(field)?.run {
        if (isJsonObject) asJsonObject else null
    }
}

fun JsonObject.getDate(key: String, format: DateFormat): Date? {
    return this.get(key)?.run {
        // A primitive that doesn't match the format makes DateFormat.parse throw ParseException.
        if (isJsonPrimitive) format.parse(asString) else null
    }
}

fun JsonObject.getDouble(key: String): Double? {
    return this.get(key)?.run {
        if (isJsonPrimitive) asDouble else null
    }
}

fun JsonObject.getString(field: String): String? {
    return this.get(field)?.run {
        if (isJsonPrimitive) asString else null
    }
}

fun JsonObject.getBoolean(key: String, defaultValue: Boolean): Boolean {
    return this.get(key)?.run {
        // A JSON null is stored as JsonNull, not Kotlin null; it isn't a primitive, so it falls
        // back to the default here.
        if (isJsonPrimitive) asBoolean else null
    } ?: defaultValue
}

fun JsonObject.getInt(key: String, defaultValue: Int): Int {
    return this.get(key)?.run {
        if (isJsonPrimitive) asInt else null
    } ?: defaultValue
}

fun JsonObject.getStringOrDefault(key: String, defaultValue: String): String {
    return this.get(key)?.run {
        // Any non-primitive, e.g. an array or object, also yields the default.
        if (isJsonPrimitive) asString else defaultValue
    } ?: defaultValue
}

fun ArrayList<String>.toJsonArray(): JsonArray? {
    return JsonArray().also { jsonArray ->
        forEach { jsonArray.add(it) }
    }
}

fun Any.toJson2(): String =
    GsonBuilder().setPrettyPrinting().create().toJson(this)
