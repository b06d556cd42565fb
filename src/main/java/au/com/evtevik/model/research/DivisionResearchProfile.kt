/*
 * Extends LocationProfile with a postcode, history, naming text, a link, census data, median sale
 * prices and a district, parsed from one JSON object and carried through a Parcel. Only postcode
 * and district are read from the top level. The other profile fields come from the nested profile
 * object, and a separate LocationProfile is built from the whole JSON. Nested census and price
 * data are handed to their own JSON constructors. writeToParcel and the Parcel constructor share
 * one fixed nine-field order that both must keep.
 */
package au.com.evtevik.model.research

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import au.com.evtevik.model.CensusData
import au.com.evtevik.model.GraphMedianPriceHistory
import au.com.evtevik.model.LocationInfo
import com.google.gson.JsonObject

class DivisionResearchProfile() : LocationProfile() {

    var postcode: String? = null
    var history: String? = null
    var namingTheme: String? = null
    var url: Uri? = null

    var census: CensusData? = null

    var currentMedianSalePrice: Double? = null
    var medianSalePrices: GraphMedianPriceHistory? = null

    var locationProfile: LocationProfile? = null

    var district: LocationInfo? = null

    /**
     * Reads in writeToParcel's order; nullable Parcelables come back null when null was written.
     */
    constructor(parcel: Parcel) : this() {
        postcode = parcel.readString()
        history = parcel.readString()
        namingTheme = parcel.readString()
        url = parcel.readParcelable(Uri::class.java.classLoader)
        census = parcel.readParcelable(CensusData::class.java.classLoader)
        // Paired with writeValue, so a missing price comes back as null rather than 0.0.
        currentMedianSalePrice = parcel.readValue(Double::class.java.classLoader) as? Double
        medianSalePrices = parcel.readParcelable(GraphMedianPriceHistory::class.java.classLoader)
        locationProfile = parcel.readParcelable(LocationProfile::class.java.classLoader)
        district = parcel.readParcelable(LocationInfo::class.java.classLoader)
    }

    /**
     * Each key is set only when it is present and not JsonNull. An absent or null profile object
     * therefore leaves all six of its fields null.
     */
    constructor(jsonObject: JsonObject) : this() {
        if (jsonObject.get("postcode") != null && !jsonObject.get("postcode").isJsonNull) {
            postcode = jsonObject.get("postcode").asString.toString()
        }
        if (jsonObject.get("profile") != null && !jsonObject.get("profile").isJsonNull) {
            val profile = jsonObject.get("profile").asJsonObject
            if (profile.get("history") != null && !profile.get("history").isJsonNull) {
                history = profile.get("history").asString.toString()
            }
            if (profile.get("namingTheme") != null && !profile.get("namingTheme").isJsonNull) {
                namingTheme = profile.get("namingTheme").asString.toString()
            }
            if (profile.get("url") != null && !profile.get("url").isJsonNull) {
                url = Uri.parse(profile.get("url").asString.toString())
            }
            if (profile.get("currentMedianSalePrice") != null && !profile.get("currentMedianSalePrice").isJsonNull) {
                // Gson's asDouble also accepts a numeric string primitive, such as "650000", and
                // converts it to 650000.0.
                currentMedianSalePrice = profile.get("currentMedianSalePrice").asDouble
            }
            if (profile.get("census") != null && !profile.get("census").isJsonNull) {
                val censusObject = profile.get("census").asJsonObject
                census = CensusData(censusObject)
            }
            if (profile.get("medianSalePrices") != null && !profile.get("medianSalePrices").isJsonNull) {
                val medianSalePricesGragh = profile.get("medianSalePrices").asJsonObject
                medianSalePrices = GraphMedianPriceHistory(medianSalePricesGragh)
            }
        }
        if (jsonObject.get("district") != null && !jsonObject.get("district").isJsonNull) {
            val districtObject = jsonObject.get("district").asJsonObject
            district = LocationInfo.CREATOR.getGraphQlObject(districtObject)
        }

        // Built from the whole object rather than the profile sub-object, so its parsing sees the
        // same top-level keys as this constructor.
        locationProfile = LocationProfile(jsonObject)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added above must also be read in the Parcel constructor at the same position, or
     * every later field is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(postcode)
        parcel.writeString(history)
        parcel.writeString(namingTheme)
        parcel.writeParcelable(url, flags)
        parcel.writeParcelable(census, flags)
        parcel.writeValue(currentMedianSalePrice)
        parcel.writeParcelable(medianSalePrices, flags)
        parcel.writeParcelable(locationProfile, flags)
        parcel.writeParcelable(district, flags)
    }

    companion object CREATOR : Parcelable.Creator<DivisionResearchProfile> {
        override fun createFromParcel(parcel: Parcel): DivisionResearchProfile {
            return DivisionResearchProfile(parcel)
        }

        override fun newArray(size: Int): Array<DivisionResearchProfile?> {
            return arrayOfNulls(size)
        }
    }
}
