package androidext

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.e_2
import java.text.DateFormat
import java.util.Date

fun JsonObject.getStringList(key: String): ArrayList<String> {
    // A missing key, or an element matching neither branch, yields an empty list, never null.
    return this.D(key)?.run {
        if (q()) {
            getAsJsonArray()
                .map { it.n() }
                .toCollection(ArrayList())
        } else if (t()) {
            arrayListOf(i().toString())
        } else {
            arrayListOf()
        }
    } ?: arrayListOf()
}

fun JsonObject.getJsonArray(field: String): JsonArray? {
    return this.D(field)?.run {
        if (q()) getAsJsonArray() else null
    }
}

fun JsonObject.getJsonObject(field: String): JsonObject? {
    return this.D(field)?.run {
        if (t()) i() else null
    }
}

/**
 * A value that fails to parse throws ParseException rather than returning null.
 */
fun JsonObject.getDate(key: String, format: DateFormat): Date? {
    return this.D(key)?.run {
        if (u()) format.parse(n()) else null
    }
}

fun JsonObject.getDouble(key: String): Double? {
    return this.D(key)?.run {
        if (u()) c() else null
    }
}

fun JsonObject.getString(field: String): String? {
    return this.D(field)?.run {
        if (u()) n() else null
    }
}

/**
 * defaultValue covers both a missing key and an element of another type.
 */
fun JsonObject.getBoolean(key: String, defaultValue: Boolean): Boolean {
    return this.D(key)?.run {
        if (u()) a() else null
    } ?: defaultValue
}

fun JsonObject.getInt(key: String, defaultValue: Int): Int {
    return this.D(key)?.run {
        if (u()) e() else null
    } ?: defaultValue
}

/**
 * Both the other-type branch and a missing key fall back to defaultValue.
 */
fun JsonObject.getStringOrDefault(key: String, defaultValue: String): String {
    return this.D(key)?.run {
        if (u()) n() else defaultValue
    } ?: defaultValue
}

/**
 * The result is never null; an empty list gives an empty JsonArray.
 */
fun ArrayList<String>.toJsonArray(): JsonArray? {
    return JsonArray().also { jsonArray ->
        forEach { jsonArray.add(it) }
    }
}

fun Any.toJson2(): String =
    e_2().d().b().toJson(this)
