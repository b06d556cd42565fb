/*
 * Lists the NBN brands that Gson reads from JSON, and each serialized name equals its constant's
 * name.
 */
package au.com.evtevik.model

import com.google.gson.annotations.SerializedName

enum class NBNBrand {
    @SerializedName("FAST")
    FAST,
    @SerializedName("ULTRAFAST")
    ULTRAFAST,
    @SerializedName("SATELLITE")
    SATELLITE,
    @SerializedName("WIRELESS")
    WIRELESS,
    @SerializedName("UNKNOWN")
    UNKNOWN,
}
