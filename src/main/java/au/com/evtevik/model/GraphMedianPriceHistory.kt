/*
 * Holds three lists of per-period median prices (units, nonUnits, total), filled either from a
 * Gson JsonObject or from a Parcel, and picks the newest median that has enough samples behind it.
 * The parcel constructor reads the lists back in the same order writeToParcel writes them: units,
 * nonUnits, total. latestUnitMedianPrice and latestNonUnitMedianPrice both go through
 * latestMedianPrice, which sorts the list it is given in place. Calling either one therefore also
 * reorders the stored list.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject

class GraphMedianPriceHistory() : Parcelable {

    var units: ArrayList<GraphMedianPriceInPeriod> = ArrayList()
    var nonUnits: ArrayList<GraphMedianPriceInPeriod> = ArrayList()
    var total: ArrayList<GraphMedianPriceInPeriod> = ArrayList()

    /**
     * Parcel data is positional, so these reads must stay in the same order as the writes in
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        parcel.readTypedList(this.units, GraphMedianPriceInPeriod.CREATOR)
        parcel.readTypedList(this.nonUnits, GraphMedianPriceInPeriod.CREATOR)
        parcel.readTypedList(this.total, GraphMedianPriceInPeriod.CREATOR)
    }

    constructor(jsonObject: JsonObject): this() {
        // The three keys are read without a presence check, so the object is expected to carry all
        // of them. A value that is not an array leaves its list empty, and array elements that are
        // not objects are skipped.
        if (jsonObject["units"].isJsonArray) {
            jsonObject["units"].asJsonArray.forEach {element ->
                if (element.isJsonObject) {
                    units.add(GraphMedianPriceInPeriod(element.asJsonObject))
                }
            }
        }

        if (jsonObject["nonUnits"].isJsonArray) {
            jsonObject["nonUnits"].asJsonArray.forEach {element ->
                if (element.isJsonObject) {
                    nonUnits.add(GraphMedianPriceInPeriod(element.asJsonObject))
                }
            }
        }

        if (jsonObject["total"].isJsonArray) {
            jsonObject["total"].asJsonArray.forEach {element ->
                if (element.isJsonObject) {
                    total.add(GraphMedianPriceInPeriod(element.asJsonObject))
                }
            }
        }
    }

    /**
     * Sorts items newest period first, then returns the medianPrice of the first entry with at
     * least minSampleSize samples, or null if none qualifies. For example, periods 2020 (1 sample)
     * and 2019 (3 samples) with minSampleSize 2: 2020 is skipped and the 2019 price is returned.
     */
    private fun latestMedianPrice(items:ArrayList<GraphMedianPriceInPeriod>, minSampleSize: Int): Double? {
        if (items.size > 1) {
            items.sortByDescending { it.period }
        }
        var result: Double? = null
        val graphMedianPrice = items.firstOrNull {
            it.samples >= minSampleSize
        }
        if (graphMedianPrice != null) {
            result = graphMedianPrice.medianPrice
        }
        return result
    }

    fun latestUnitMedianPrice(minSampleSize: Int): Double? {
        return this.latestMedianPrice(this.units, minSampleSize)
    }

    fun latestNonUnitMedianPrice(minSampleSize: Int): Double? {
        return this.latestMedianPrice(this.nonUnits, minSampleSize)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(this.units)
        parcel.writeTypedList(this.nonUnits)
        parcel.writeTypedList(this.total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GraphMedianPriceHistory> {
        override fun createFromParcel(parcel: Parcel): GraphMedianPriceHistory {
            return GraphMedianPriceHistory(parcel)
        }

        override fun newArray(size: Int): Array<GraphMedianPriceHistory?> {
            return arrayOfNulls(size)
        }
    }
}
