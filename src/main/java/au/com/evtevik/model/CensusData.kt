/*
 * Holds one year's census figures, filled either from a JSON object or from a Parcel. The JSON
 * constructor copies each field only when its element has the expected shape. Year, median age and
 * population must be primitives. Home ownership and dwelling types must be objects, which it hands
 * to those types' own JSON constructors. Missing or mismatched fields keep their defaults: year 0
 * and null for the rest.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Model reflecting census data at a specific year
 */
class CensusData() : Parcelable {

    var year: Int = 0
    var medianAge: String? = null
    var population: String? = null
    var homeOwnership: HomeOwnershipData? = null
    var dwellingTypes: DwellingTypeData? = null

    /**
     * Must read in exactly the order writeToParcel writes: year, median age, population, home
     * ownership, dwelling types.
     */
    constructor(parcel: Parcel) : this() {
        year = parcel.readInt()
        medianAge = parcel.readString()
        population = parcel.readString()
        homeOwnership = parcel.readParcelable(HomeOwnershipData::class.java.classLoader)
        dwellingTypes = parcel.readParcelable(DwellingTypeData::class.java.classLoader)
    }

    constructor(jsonObject: JsonObject) : this() {
        jsonObject.run {
            get("year")
                ?.takeIf(JsonElement::isJsonPrimitive)
                ?.let {
                    // A primitive that is not numeric, such as a string of letters, makes asInt
                    // throw, and the exception reaches the caller.
                    year = it.asInt
                }
            get("medianAge")
                ?.takeIf(JsonElement::isJsonPrimitive)
                ?.let {
                    medianAge = it.asString
                }
            get("population")
                ?.takeIf(JsonElement::isJsonPrimitive)
                ?.let {
                    population = it.asString
                }
            get("homeOwnership")
                ?.takeIf(JsonElement::isJsonObject)
                ?.let {
                    homeOwnership = HomeOwnershipData(jsonObject = it.asJsonObject)
                }
            get("dwellingTypes")
                ?.takeIf(JsonElement::isJsonObject)
                ?.let {
                    dwellingTypes = DwellingTypeData(jsonObject = it.asJsonObject)
                }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(year)
        parcel.writeString(medianAge)
        parcel.writeString(population)
        // writeParcelable records a null marker for a missing object, so readParcelable returns
        // null for it on the other side.
        parcel.writeParcelable(homeOwnership, flags)
        parcel.writeParcelable(dwellingTypes, flags)
    }

    companion object CREATOR : Parcelable.Creator<CensusData> {
        override fun createFromParcel(parcel: Parcel): CensusData {
            return CensusData(parcel)
        }

        override fun newArray(size: Int): Array<CensusData?> {
            return arrayOfNulls(size)
        }
    }
}
