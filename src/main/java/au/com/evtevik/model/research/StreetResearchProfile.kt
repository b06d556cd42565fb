/*
 * Builds the research profile for one street from a Gson object. It reads the postcode, the
 * division twice (as plain name and id strings and as a LocationInfo), the district, the dwelling
 * type counts, the properties on the street, and a LocationProfile parsed from the same whole
 * object. The class also extends LocationProfile, but its constructors go through the superclass's
 * no-argument constructor, so the parsed profile data is reached through locationProfile. It is
 * Parcelable, and writeToParcel and the Parcel constructor share one field order.
 */
package au.com.evtevik.model.research

import android.os.Parcel
import android.os.Parcelable
import au.com.evtevik.model.LocationInfo
import com.google.gson.JsonObject
import research.DwellingTypeCounts

class StreetResearchProfile : LocationProfile {

    var postcode: String? = null
    var suburb: String? = null//   name of division
    var suburbID: String? = null  // id of division

    var locationProfile: LocationProfile? = null

    var district: LocationInfo? = null
    var division: LocationInfo? = null

    /**
     * Filled in array order from the properties key; it stays empty when that key is missing or is
     * not a JSON array.
     */
    var propertiesOnStreetList= arrayListOf<PropertiesOnStreet>()
     var dwellingTypeCounts : DwellingTypeCounts?=null

    constructor(jsonObject: JsonObject) {
        val postcode = jsonObject["postcode"]
        if (postcode != null && !postcode.isJsonNull) {
            this.postcode = jsonObject["postcode"].asString.toString()
        }
        val division = jsonObject["division"]
        if (division != null && !division.isJsonNull) {
            val divisionObject= jsonObject["division"].asJsonObject
            // suburb
            val name = divisionObject["name"]
            if (name != null && !name.isJsonNull) {
                this.suburb = divisionObject["name"].asString.toString()
            }
            // suburbID
            val id = divisionObject["id"]
            if (id != null && !id.isJsonNull) {
                this.suburbID = divisionObject["id"].asString.toString()
            }
        }
        val dwellingTypeCounts = jsonObject["dwellingTypeCounts"]
        // There are three cases: an absent key leaves the counts null, an explicit JSON null gives
        // all-zero counts, and an object is parsed.
        if (dwellingTypeCounts != null) {
            if (!dwellingTypeCounts.isJsonNull){
                val dwellingTypeCountsObject=jsonObject["dwellingTypeCounts"].asJsonObject
                this.dwellingTypeCounts = DwellingTypeCounts(dwellingTypeCountsObject)
            }else{
                this.dwellingTypeCounts = DwellingTypeCounts(0, 0, 0, 0)
            }

        }
        val district = jsonObject["district"]
        if (district != null && !district.isJsonNull) {
            val districtObject = jsonObject["district"].asJsonObject
            // getGraphQlObject converts the district object; division is read again below into the
            // same kind of object, separate from the suburb strings taken from it above.
            this.district= LocationInfo.CREATOR.getGraphQlObject(districtObject)
        }
        val divisionLocationInfo = jsonObject["division"]
        if (divisionLocationInfo != null && !divisionLocationInfo.isJsonNull) {
            val divisionObject = jsonObject["division"].asJsonObject
            this.division= LocationInfo.CREATOR.getGraphQlObject(divisionObject)
        }
        // propertiesOnStreet
        val properties=jsonObject["properties"]
        if (properties != null && properties.isJsonArray) {
            val propertyArray = properties.asJsonArray
                 for (i in propertyArray){
                     // Each array element must be a JSON object, since asJsonObject throws for
                     // anything else.
                     val propertiesOnStreetObject = i.asJsonObject
                     val propertyOnStreet= PropertiesOnStreet(propertiesOnStreetObject)
                     this.propertiesOnStreetList.add(propertyOnStreet)
                 }
        }
        // Built from the whole response object, not from a nested key.
        this.locationProfile = LocationProfile(jsonObject)
    }

    constructor() {}

    constructor(i: Parcel) {
        // Reads in exactly the order writeToParcel writes: three strings, then the location
        // profile, district and division, each loaded with its class's loader.
        postcode = i.readString()
        suburb = i.readString()
        suburbID = i.readString()
         locationProfile = i.readParcelable(LocationProfile::class.java.classLoader)
         district = i.readParcelable(LocationInfo::class.java.classLoader)
         division= i.readParcelable(LocationInfo::class.java.classLoader)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.postcode)
        parcel.writeString(this.suburb)
        parcel.writeString(this.suburbID)
        // flags is passed unchanged to each nested parcelable.
        parcel.writeParcelable(this.locationProfile, flags)
        parcel.writeParcelable(this.district,flags)
        parcel.writeParcelable(this.division,flags)
    }



    companion object CREATOR : Parcelable.Creator<StreetResearchProfile> {
        override fun createFromParcel(parcel: Parcel): StreetResearchProfile {
            return StreetResearchProfile(parcel)
        }

        override fun newArray(size: Int): Array<StreetResearchProfile?> {
            return arrayOfNulls(size)
        }
    }
}
