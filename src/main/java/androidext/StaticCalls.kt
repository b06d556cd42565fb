package androidext

import android.os.Parcel
import com.google.gson.JsonObject
import java.util.Date

// The extensions in GsonExtensions.kt and ParcelExtensions.kt in the call form that some callers use:
// getString(json, "id") for json.getString("id"), writeEnum(dest, value) for dest.writeEnum(value).

fun getString(json: JsonObject, field: String): String? = json.getString(field)

fun getInt(json: JsonObject, key: String, defaultValue: Int): Int = json.getInt(key, defaultValue)

fun getBoolean(json: JsonObject, key: String, defaultValue: Boolean): Boolean = json.getBoolean(key, defaultValue)

fun getJsonObject(json: JsonObject, field: String): JsonObject? = json.getJsonObject(field)

fun <T : Enum<T>> writeEnum(dest: Parcel, value: T?) = dest.writeEnum(value)

fun writeBoolean(dest: Parcel, value: Boolean) = dest.writeBoolean(value)

fun writeDate(dest: Parcel, value: Date?) = dest.writeDate(value)
