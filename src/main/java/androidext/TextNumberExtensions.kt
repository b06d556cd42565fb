/*
 * Text and number helpers: capitalizing, dash placeholders for non-positive values, swapping
 * jpeg/jpg extensions for webp, density conversion, locale digit grouping, reading assets and
 * parsing JSON.
 */
package androidext

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.NumberFormat
import kotlin.math.roundToInt

fun String.capitalize(): String =
    lowercase().replaceFirstChar { it.uppercase() }

fun Int.intOrDash(): String =
    if (this > 0) {
        toString()
    } else {
        "-"
    }

fun String.positiveStringOrDash(): String =
    if (this.toInt() > 0) {
        this
    } else {
        "-"
    }

fun String.toWebpUri(): Uri {
    var extension = this

    if (endsWith(".jpeg")) {
        // replace changes every occurrence of the extension in the string, not only the ending.
        extension = extension.replace(".jpeg", ".webp")
    }
    else if (endsWith(".jpg")) {
        extension = extension.replace(".jpg", ".webp")
    }

    return Uri.parse(extension)
}

/**
 * Rounds rather than truncating like toPx: 5 dp at density 1.5 gives 8, where toPx gives 7.
 */
fun Int.toPixels(): Int =
    (this * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * Groups digits per the default locale, e.g. 1234567 becomes "1,234,567" in English.
 */
fun Int.formatNumber(): String =
    NumberFormat
        .getInstance()
        .format(this)

fun Context.readAssetText(fileName: String): String =
    assets.open(fileName).bufferedReader().use { it.readText() }

// Returns null when the text can't be parsed as a JSON object
fun String.parseJsonObject(): JsonObject? =
    try {
        JsonParser().parse(this).asJsonObject
    } catch (e: Exception) {
        null
    }
