/*
 * Holds dwelling counts by type, built directly or from a JSON object with house, townhouse, unit
 * and other fields. It is parcelled through a custom Parceler that writes the four ints in a fixed
 * order.
 */
package research

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

/**
 * A simple model based around the counts of each dwelling type
 */
@Parcelize
data class DwellingTypeCounts(
        val house: Int,
        val townhouse: Int,
        val unit: Int,
        val other: Int) : Parcelable {

    /**
     * A missing field makes the lookup return null, so asInt then throws.
     */
    constructor(dwellingJson: JsonObject) : this(
            house = dwellingJson["house"].asInt,
            townhouse = dwellingJson["townhouse"].asInt,
            unit = dwellingJson["unit"].asInt,
            other = dwellingJson["other"].asInt)

    private companion object : Parceler<DwellingTypeCounts> {
        // Reads the ints in the same order write stores them; changing one order without the other
        // would swap counts between fields.
        override fun create(parcel: Parcel): DwellingTypeCounts =
                DwellingTypeCounts(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

        override fun DwellingTypeCounts.write(parcel: Parcel, flags: Int) {
            parcel.writeInt(house)
            parcel.writeInt(townhouse)
            parcel.writeInt(unit)
            parcel.writeInt(other)
        }
    }
}
