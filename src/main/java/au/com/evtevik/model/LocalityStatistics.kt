/*
 * Holds nullable median prices and yearly price deltas for houses and units, filled either from a
 * Gson JsonObject or from an Android Parcel. Each field stays null unless its source supplies a
 * value. The Parcel constructor reads fields in the same order that writeToParcel writes them, so
 * any added or reordered field must change both together.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject

class LocalityStatistics() : Parcelable {
    var houseMedianPrice: Int? = null
    var housePriceYearlyDelta: Double? = null
    var unitMedianPrice: Int? = null
    var unitPriceYearlyDelta: Double? = null

    constructor(jsonObject: JsonObject) : this() {
        // The safe call plus "== false" skips both a missing key, where get returns null, and an
        // explicit JSON null; any other value goes through asInt or asDouble, which throw when the
        // value is not numeric.
        if (jsonObject.get("houseMedianPrice")?.isJsonNull == false) {
            houseMedianPrice = jsonObject.get("houseMedianPrice").asInt
        }

        if (jsonObject.get("housePriceYearlyDelta")?.isJsonNull == false) {
            housePriceYearlyDelta = jsonObject.get("housePriceYearlyDelta").asDouble
        }

        if (jsonObject.get("unitMedianPrice")?.isJsonNull == false) {
            unitMedianPrice = jsonObject.get("unitMedianPrice").asInt
        }

        if (jsonObject.get("unitPriceYearlyDelta")?.isJsonNull == false) {
            unitPriceYearlyDelta = jsonObject.get("unitPriceYearlyDelta").asDouble
        }
    }

    constructor(parcel: Parcel) : this() {
        // readValue restores nulls written by writeValue, and "as?" turns a value of another type
        // into null instead of throwing.
        houseMedianPrice = parcel.readValue(Int::class.java.classLoader) as? Int
        housePriceYearlyDelta = parcel.readValue(Double::class.java.classLoader) as? Double
        unitMedianPrice = parcel.readValue(Int::class.java.classLoader) as? Int
        unitPriceYearlyDelta = parcel.readValue(Double::class.java.classLoader) as? Double
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(houseMedianPrice)
        parcel.writeValue(housePriceYearlyDelta)
        parcel.writeValue(unitMedianPrice)
        parcel.writeValue(unitPriceYearlyDelta)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR to rebuild instances through the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<LocalityStatistics> {
        override fun createFromParcel(parcel: Parcel) = LocalityStatistics(parcel)

        override fun newArray(size: Int) = kotlin.arrayOfNulls<LocalityStatistics>(size)
    }
}
