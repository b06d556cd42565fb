/*
 * Describes a saved commute destination and stores lists of them as JSON in the app preferences.
 * exportDic flattens a commute into a map whose keys match the property names, with the coordinate
 * nested as its own map. toUserDefaults serialises a list of those maps, and fromUserDefaults
 * parses them back through Gson, which fills the properties from the same keys. The Parcelable
 * path writes every field in declaration order, and the creator reads them back in that order.
 */
package au.com.evtevik.model

import analytics.AppPreferences
import analytics.PreferenceKey
import android.os.Parcel
import android.os.Parcelable
import au.com.evtevik.AppContext
import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * A commute destination with its travel mode and [Coordinate]
 */
data class Commute(val addressLine1: String, val coordinate: Coordinate,
var id: String, var mode: String, var name: String, val placeID: String? = null,
val placeName: String, val postcode: String, val state: String, val suburb: String ): Parcelable {

    /**
     * Builds a commute from a Mode, storing its title as the mode string; the address parts and id
     * start empty and placeID starts null.
     */
    constructor(placeName: String, name: String, mode: Mode, coordinate: Coordinate):
            this( "", coordinate, "",
        mode.title, name,  null, placeName, "", "", "")

    val debugDescription: String
        get() = Gson().toJson(exportDic)

    val exportDic: HashMap<String, Any>
        get() {
            val dic = hashMapOf<String, Any>()
            dic["placeName"] = placeName
            dic["name"] = name
            dic["mode"] = Mode.getModeTypeName(mode).title
            dic["id"] = id
            dic["addressLine1"] = addressLine1
            dic["suburb"] = suburb
            dic["state"] = state
            dic["postcode"] = postcode
            // placeID is left out of the map when null rather than stored as a null entry.
            placeID?.let { dic["placeID"] = it }
            val childDic = hashMapOf<String, Any>()
            childDic["latitude"] = coordinate.latitude
            childDic["longitude"] = coordinate.longitude
            dic["coordinate"] = childDic
            return dic
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(addressLine1)
        // The coordinate is written inline without a class marker, so the creator must read it
        // back with Coordinate.CREATOR at this same position.
        coordinate.writeToParcel(parcel, flags)
        parcel.writeString(id)
        parcel.writeString(mode)
        parcel.writeString(name)
        parcel.writeString(placeID)
        parcel.writeString(placeName)
        parcel.writeString(postcode)
        parcel.writeString(state)
        parcel.writeString(suburb)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Commute> {
            override fun createFromParcel(parcel: Parcel): Commute {
                // Every string except placeID is asserted non-null, which holds for parcels made
                // by writeToParcel since those fields are non-null.
                return Commute(
                    parcel.readString()!!,
                    Coordinate.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Commute?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Store a list of Commutes in the preferences under a known key.
         */
        fun toUserDefaults(commutes: ArrayList<Commute>) {
            AppPreferences.getInstance(AppContext.instance)
                .putString(PreferenceKey.COMMUTE_DEFAULT_ARRAYS_KEY,
                    Gson().toJson(commutes.map { it.exportDic }))
        }

        /**
         * Reads the list of Commutes stored in the preferences
         */
        fun fromUserDefaults() : ArrayList<Commute> {
            // Nothing stored yields an empty list; null array entries are dropped before Gson maps
            // each remaining element to a Commute.
            val commuteJsonArray = AppPreferences.getInstance(AppContext.instance)
                .getString(PreferenceKey.COMMUTE_DEFAULT_ARRAYS_KEY)

            val result = ArrayList<Commute>()
            if (commuteJsonArray != null) {
                JsonParser().parse(commuteJsonArray).asJsonArray
                    ?.mapNotNull {
                        it.takeUnless { it.isJsonNull }
                    }
                    ?.forEach { it ->
                        var commute: Commute = Gson().fromJson(it, Commute::class.java)
                        result.add(commute)
                    }
            }
            return result
        }
    }
}
