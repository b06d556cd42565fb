/*
 * One period's median price and sample count, built from JSON or a Parcel. Charts read it through
 * BarChartable as an x value taken from the period and a y value in whole thousands. Parcel fields
 * go period, medianPrice, samples in both directions.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject

class GraphMedianPriceInPeriod() : Parcelable, BarChartable {

    var period: Int = 0
    var medianPrice: Double = 0.0
    var samples: Int = 0

    constructor(parcel: Parcel) : this() {
        this.period = parcel.readInt()
        this.medianPrice = parcel.readDouble()
        this.samples = parcel.readInt()
    }

    /**
     * Each key must be present; only an explicit JSON null keeps the field at its default of 0.
     */
    constructor(jsonObject: JsonObject): this() {
        if (!jsonObject["period"].isJsonNull) {
            period = jsonObject["period"].asInt
        }

        if (!jsonObject["medianPrice"].isJsonNull) {
            medianPrice = jsonObject["medianPrice"].asDouble
        }

        if (!jsonObject["samples"].isJsonNull) {
            samples = jsonObject["samples"].asInt

        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(period)
        parcel.writeDouble(medianPrice)
        parcel.writeInt(samples)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Drops the first two characters of the period's decimal text and parses the rest. For
     * example, 2019 gives "19", which becomes 19.0, and 201903 gives 1903.0. Periods of two digits
     * or fewer give 0.0.
     */
    override fun getPeriodDouble(): Double {
        val periodString = this.period.toString()
        if (periodString.length > 2) {
            val onlyYear = periodString.substring(2, periodString.length)
            return onlyYear.toDouble()
        }
        return 0.0

    }

    /**
     * Divides by 1000 and rounds down. For example, 650499.0 becomes 650.499, which gives 650.0.
     */
    override fun getPriceDoubleInThousands(): Double {
        return Math.floor(this.medianPrice / 1000)
    }

    companion object CREATOR : Parcelable.Creator<GraphMedianPriceInPeriod> {
        override fun createFromParcel(parcel: Parcel): GraphMedianPriceInPeriod {
            return GraphMedianPriceInPeriod(parcel)
        }

        override fun newArray(size: Int): Array<GraphMedianPriceInPeriod?> {
            return arrayOfNulls(size)
        }
    }
}
