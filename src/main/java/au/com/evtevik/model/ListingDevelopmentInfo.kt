/*
 * Carries development branding details read from JSON by the SerializedName keys, with every field
 * optional, and passed between components through the Parcelize-generated Parcel code; it also
 * derives a logo background colour from the hex string.
 */
package au.com.evtevik.model

import analytics.BitmapColorHelper
import android.graphics.Color
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ListingDevelopmentInfo(
    @SerializedName("backgroundColour")
    val backgroundColour: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("logo")
    val logo: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("summary")
    val summary: String? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("website")
    val website: String? = null,
    @SerializedName("type")
    val type: String? = null
) : Parcelable {

    /**
     * Yields null when the colour string is absent, empty or parses to white, so callers can treat
     * white the same as no colour.
     */
    val logoBackgroundColor: Int?
        get() {
            return backgroundColour?.let {
                if (it.isEmpty()) null else {
                    val hexColor = BitmapColorHelper.parseHexColor(it)
                    if (hexColor != Color.WHITE) {
                        hexColor
                    } else {
                        null
                    }
                }
            }
        }
}
