/*
 * Holds one labelled key detail of a property read from a Gson JsonObject and formats its value
 * for display, converting area values to square metres or hectares. Each JSON key is copied only
 * when present and not JSON null. Parcelling writes label, value, link, note, the approximate flag
 * and type, and the Parcel constructor reads them back in that same order.
 */
package au.com.evtevik.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import java.text.NumberFormat

class KeyDetail : Parcelable {
    var label: String? = null
    var value: String? = null
    var link: Uri? = null
    var note: String? = null
    var approximate: Boolean = false
    var type: GraphKeyDetailType? = null

    constructor() {

    }

    constructor(jsonObject: JsonObject) {
        if (jsonObject.get("type") != null && !jsonObject.get("type").isJsonNull) {
            this.type = GraphKeyDetailType.getKeyDetailsTypeFrom(jsonObject.get("type").asString)
        }

        if (jsonObject.get("label") != null && !jsonObject.get("label").isJsonNull) {
            this.label = jsonObject.get("label").asString
        }

        if (jsonObject.get("value") != null && !jsonObject.get("value").isJsonNull) {
            this.value = jsonObject.get("value").asString
        }

        if (jsonObject.get("link") != null && !jsonObject.get("link").isJsonNull) {
            this.link = Uri.parse(jsonObject.get("link").asString)
        }

        if (jsonObject.get("note") != null && !jsonObject.get("note").isJsonNull) {
            this.note = jsonObject.get("note").asString
        }

        if (jsonObject.get("approximate") != null && !jsonObject.get("approximate").isJsonNull) {
            this.approximate = jsonObject.get("approximate").asBoolean
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.label)
        dest.writeString(this.value)
        dest.writeParcelable(this.link, flags)
        dest.writeString(this.note)
        // The flag travels as a byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte((if (this.approximate) 1 else 0).toByte())
        dest.writeSerializable(this.type)
    }

    constructor(`in`: Parcel) {
        this.label = `in`.readString()
        this.value = `in`.readString()
        this.link = `in`.readParcelable<Uri>(Uri::class.java.classLoader)
        this.note = `in`.readString()
        this.approximate = `in`.readByte().toInt() != 0
        this.type = `in`.readSerializable() as GraphKeyDetailType?
    }

    val displayValue: String
        get() {
            val approximateSymbol = if (approximate) "*" else ""

            if (this.type == GraphKeyDetailType.area) {
                this.value?.let {
                    val areaValue = it.toDouble()
                    val nf = NumberFormat.getInstance()
                    nf.maximumFractionDigits = 2
                    nf.minimumFractionDigits = 0

                    if (areaValue > 10000) {
                        return nf.format(areaValue / 10000) + " Hectares" + approximateSymbol
                    } else {
                        return "${nf.format(areaValue)} m\u00B2$approximateSymbol"
                    }
                }
            }

            // Non-area types show the raw value; a null value yields an empty string, with no
            // asterisk even when approximate.
            return this.value?.let { "$it$approximateSymbol" } ?: ""
        }

    companion object CREATOR : Parcelable.Creator<KeyDetail> {
        override fun createFromParcel(source: Parcel): KeyDetail {
            return KeyDetail(source)
        }

        override fun newArray(size: Int): Array<KeyDetail?> {
            return arrayOfNulls(size)
        }
    }
}
