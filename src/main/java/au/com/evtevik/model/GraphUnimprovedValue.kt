/*
 * Holds one yearly value with optional preformatted text and gives it to bar charts as a short
 * period number and a price in thousands. It is built from JSON, where only primitive fields are
 * read and the rest keep 0 or null, or restored from a Parcel.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import kotlin.math.floor

class GraphUnimprovedValue() : Parcelable, BarChartable {
    var year: Int = 0
    var value: Int = 0
    var formattedString: String? = null

    constructor(parcel: Parcel) : this() {
        year = parcel.readInt()
        value = parcel.readInt()
        formattedString = parcel.readString()
    }

    constructor(jsonObject: JsonObject) : this() {
        if (jsonObject.get("year")?.isJsonPrimitive == true) {
            this.year = jsonObject.get("year").asInt
        }
        if (jsonObject.get("value")?.isJsonPrimitive == true) {
            this.value = jsonObject.get("value").asInt
        }
        if (jsonObject.get("formatted")?.isJsonPrimitive == true) {
            this.formattedString = jsonObject.get("formatted").asString
        }
    }

    /**
     * Drops the first two digits of the year: 2019 gives 19.0, 2005 gives 5.0, and a year of one
     * or two digits, including the default 0, gives 0.0.
     */
    override fun getPeriodDouble(): Double? {
        val dateString = year.toString()
        if (dateString.length > 2) {
            val yearSubstring = dateString.substring(2, dateString.length)
            return yearSubstring.toDouble()
        }
        return 0.0
    }

    /**
     * Divides by 1000 and rounds down: 345678 gives 345.0, and -1500 gives -2.0.
     */
    override fun getPriceDoubleInThousands(): Double? {
        return floor(value / 1000.0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(year)
        parcel.writeInt(value)
        parcel.writeString(formattedString)
    }

    companion object CREATOR : Parcelable.Creator<GraphUnimprovedValue> {
        override fun createFromParcel(parcel: Parcel): GraphUnimprovedValue {
            return GraphUnimprovedValue(parcel)
        }

        override fun newArray(size: Int): Array<GraphUnimprovedValue?> {
            return arrayOfNulls(size)
        }
    }
}
