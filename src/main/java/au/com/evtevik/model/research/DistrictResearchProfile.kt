/*
 * Extends LocationProfile with a region name plus history and naming text, and also keeps a
 * separate LocationProfile built from the same JSON. Only the region is filled from JSON, read
 * from region.name; history and namingTheme arrive only through a parcel. writeToParcel and the
 * Parcel constructor must keep the same four-field order.
 */
package au.com.evtevik.model.research

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject

class DistrictResearchProfile() : LocationProfile() {

    var region: String? = null
    var history: String? = null
    var namingTheme: String? = null

    var locationProfile: LocationProfile? = null

    constructor(parcel: Parcel) : this() {
        region = parcel.readString()
        history = parcel.readString()
        namingTheme = parcel.readString()

        // Last in the read order because writeToParcel writes it last; a null written there comes
        // back as null.
        locationProfile = parcel.readParcelable(LocationProfile::class.java.classLoader)
    }

    constructor(jsonObject: JsonObject) : this() {
        if (jsonObject.get("region") != null && !jsonObject.get("region").isJsonNull) {
            // The local val region shadows the property, so the assignment below needs
            // this.region.
            val region = jsonObject.get("region").asJsonObject
            if (region.get("name") != null && !region.get("name").isJsonNull) {
                this.region = region.get("name").asString
            }
        }

        locationProfile = LocationProfile(jsonObject)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(region)
        parcel.writeString(history)
        parcel.writeString(namingTheme)

        parcel.writeParcelable(locationProfile, flags)
    }

    companion object CREATOR : Parcelable.Creator<DistrictResearchProfile> {
        override fun createFromParcel(parcel: Parcel): DistrictResearchProfile {
            return DistrictResearchProfile(parcel)
        }

        override fun newArray(size: Int): Array<DistrictResearchProfile?> {
            return arrayOfNulls(size)
        }
    }
}
