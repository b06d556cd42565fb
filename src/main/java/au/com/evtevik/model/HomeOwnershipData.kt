/*
 * Stores the five home-ownership shares of an area as nullable doubles taken from a Gson
 * JsonObject, and turns them into chart rows. A key is read only when it is a primitive; otherwise
 * the field stays null. chartValues is rebuilt on each read and is not parcelled; only the five
 * values travel through writeToParcel and the Parcel constructor, in the same fixed order.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import au.com.evtevik.StringIds
import com.google.gson.JsonObject

class HomeOwnershipData : Parcelable {

    var fullyOwn: Double? = null
    var purchasing: Double? = null
    var rentFromGovernment: Double? = null
    var rentPrivate: Double? = null
    var other: Double? = null

    constructor() {}

    constructor(jsonObject: JsonObject) {
        if (jsonObject.get("fullyOwn") != null && jsonObject.get("fullyOwn").isJsonPrimitive) {
            this.fullyOwn = jsonObject["fullyOwn"].asDouble
        }

        if (jsonObject.get("purchasing") != null && jsonObject.get("purchasing").isJsonPrimitive) {
            this.purchasing = jsonObject["purchasing"].asDouble
        }

        if (jsonObject.get("rentFromGovernment") != null && jsonObject.get("rentFromGovernment").isJsonPrimitive) {
            this.rentFromGovernment = jsonObject["rentFromGovernment"].asDouble
        }

        if (jsonObject.get("rentPrivate") != null && jsonObject.get("rentPrivate").isJsonPrimitive) {
            this.rentPrivate = jsonObject["rentPrivate"].asDouble
        }
        if (jsonObject.get("other") != null && jsonObject.get("other").isJsonPrimitive) {
            this.other = jsonObject["other"].asDouble
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Builds one map per category with a display name, a numeric value and a colour from
     * StringIds; a null share becomes 0.0 so every row has a value.
     */
    val chartValues: List<HashMap<String, Any>>
        get() {
            val fullyOwn = HashMap<String, Any>()
            fullyOwn.put("name", "Fully Own:")
            fullyOwn.put("value", this.fullyOwn ?: 0.0)
            fullyOwn.put("color", StringIds.fullyOwnColor)

            val purchasing = HashMap<String, Any>()
            purchasing.put("name", "Purchasing:")
            purchasing.put("value", this.purchasing ?: 0.0)
            purchasing.put("color", StringIds.purchasingColor)

            val rentFromGovernment = HashMap<String, Any>()
            rentFromGovernment.put("name", "Rent from Government:")
            rentFromGovernment.put("value", this.rentFromGovernment ?: 0.0)
            rentFromGovernment.put("color", StringIds.rentFromGovernmentColor)

            val rentPrivate = HashMap<String, Any>()
            rentPrivate.put("name", "Rent Private:")
            rentPrivate.put("value", this.rentPrivate ?: 0.0)
            rentPrivate.put("color", StringIds.rentPrivateColor)

            val other = HashMap<String, Any>()
            other.put("name", "Other:")
            other.put("value", this.other ?: 0.0)
            other.put("color", StringIds.otherColor)


            // Orders rows largest value first; the sort is stable, so ties keep the listed order.
            // Example: fullyOwn 0.30, purchasing 0.35 and the rest null gives Purchasing, Fully
            // Own, then the three 0.0 rows as Rent from Government, Rent Private, Other.
            return listOf(fullyOwn, purchasing, rentFromGovernment, rentPrivate, other).sortedByDescending { it["value"] as? Double }
        }

    /**
     * writeValue records a type tag before each value, so a null share is written as null and
     * comes back as null rather than 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(this.fullyOwn)
        dest.writeValue(this.purchasing)
        dest.writeValue(this.rentFromGovernment)
        dest.writeValue(this.rentPrivate)
        dest.writeValue(this.other)
    }


    /**
     * Reads in the same order the values were written; as? Double yields null for a value written
     * as null.
     */
    constructor(parcel: Parcel) {
        this.fullyOwn = parcel.readValue(Double::class.java.classLoader) as? Double
        this.purchasing = parcel.readValue(Double::class.java.classLoader) as? Double
        this.rentFromGovernment = parcel.readValue(Double::class.java.classLoader) as? Double
        this.rentPrivate = parcel.readValue(Double::class.java.classLoader) as? Double
        this.other = parcel.readValue(Double::class.java.classLoader) as? Double
    }

    companion object CREATOR : Parcelable.Creator<HomeOwnershipData> {
        override fun createFromParcel(source: Parcel): HomeOwnershipData {
            return HomeOwnershipData(source)
        }

        override fun newArray(size: Int): Array<HomeOwnershipData?> {
            return arrayOfNulls(size)
        }
    }
}
