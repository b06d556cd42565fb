/*
 * Builds a property address from a JSON object and passes it between Android components as a
 * Parcelable. Each field is copied only when its key is present and not JSON null, so absent data
 * leaves an empty string, 0.0 or null. Nested objects such as district, region, NBN details and
 * the estimates are mapped with Gson. Perils are decoded with a kotlinx serialization decoder
 * whose failures are logged. writeToParcel and the Parcel constructor handle fields in one fixed
 * order, so a new field must go at the same position in both.
 */
package au.com.evtevik.model

import analytics.JsonConfig
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidext.getJsonObject
import app.estimate.PriceEstimate
import app.estimate.RentalEstimate
import app.logging.ErrorLogger
import au.com.evtevik.model.research.LocationProfile
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.decodeFromString
import perils.PerilsData

class Address(): Parcelable {

    @SerializedName("id")
    var identifier: String = ""
    var formattedFull: String = ""
    var line1: String = ""
    var line2: String = ""
    var streetID: String = ""
    var suburbID: String = ""
    var suburb: String = ""
    var state: String = ""
    var postcode: String = ""
    var shortAddress: String = ""
    /**
     * Declared as val and filled in place, by the JSON constructor's loop and by readTypedList
     * when unparcelling.
     */
    val unimprovedValues: ArrayList<GraphUnimprovedValue> = arrayListOf()
    @SerializedName("slug")
    var addressSlug: String? = null
    @SerializedName("region")
    var region: Region? = null
    @SerializedName("district")
    var district: District? = null

    /**
     * A value of 0.0 also means "no location": coordinate and getHasLocationData reject an address
     * when either value is exactly zero.
     */
    var latitude: Double = 0.toDouble()
    var longitude: Double = 0.toDouble()

    var divisionProfile: GraphDivisionProfile? = null
    var nbnDetails: NBNDetails? = null

    var priceEstimate: PriceEstimate? = null
    var rentalEstimate: RentalEstimate? = null
    var locationProfile: LocationProfile?  = null
    var perils: PerilsData? = null

    @SerializedName("isUnit")
    var isUnit: Boolean = false

    /**
     * Gson's asString, asJsonObject and asDouble throw when the JSON type differs from the one
     * expected here. An object where a string is expected, for example, stops construction with an
     * exception rather than leaving a default.
     */
    constructor(jsonObject : JsonObject) : this() {
        var jsonId = jsonObject.get("id")
        if (jsonId != null && !jsonId.isJsonNull) {
            identifier = jsonId.asString
        }

        var fullAddress = jsonObject.get("formattedFull")
        if (fullAddress != null && !fullAddress.isJsonNull) {
            formattedFull = fullAddress.asString
        }

        var line1Json = jsonObject.get("line1")
        if (line1Json != null && !line1Json.isJsonNull) {
            line1 = line1Json.asString
        }

        var line2Json = jsonObject.get("line2")
        if (line2Json != null && !line2Json.isJsonNull) {
            line2 = line2Json.asString
        }
        var slugJsonAddress = jsonObject.get("slug")
        if (slugJsonAddress != null && !slugJsonAddress.isJsonNull) {
            addressSlug = slugJsonAddress.asString
        }

        var postcodeJson = jsonObject.get("postcode")
        if (postcodeJson != null && !postcodeJson.isJsonNull) {
            postcode = postcodeJson.asString
        }

        var isUnitJson = jsonObject.get("isUnit")
        if (isUnitJson != null && !isUnitJson.isJsonNull) {
            isUnit = isUnitJson.asBoolean
        }

        // Only the street's id is kept; other fields of the street object are ignored.
        var jsonStreetJson = jsonObject.get("street")
        if (jsonStreetJson != null && !jsonStreetJson.isJsonNull) {
            var streetIdJson = jsonStreetJson.asJsonObject.get("id")
            if (streetIdJson != null && !streetIdJson.isJsonNull) {
                streetID = streetIdJson.asString
            }
        }

        // The whole address object is handed over here, not a sub-key, so the location profile
        // parser picks its own keys.
        this.locationProfile = LocationProfile.CREATOR.parseActiveAgentsAgencies(jsonObject)

        // The division supplies both suburbID and the suburb name. Its profile is parsed only when
        // it is a JSON object, not a primitive or array.
        var jsonDivisionJson = jsonObject.get("division")
        if (jsonDivisionJson != null && !jsonDivisionJson.isJsonNull) {
            var divisionJsonObject = jsonDivisionJson.asJsonObject
            var divisionIdJson = divisionJsonObject.get("id")
            if (divisionIdJson != null && !divisionIdJson.isJsonNull) {
                suburbID = divisionIdJson.asString
            }

            var divisionNameJson = divisionJsonObject.get("name")
            if (divisionNameJson != null && !divisionNameJson.isJsonNull) {
                suburb = divisionNameJson.asString
            }

            var divisionProfileJson = divisionJsonObject.get("profile")
            if (divisionProfileJson != null && !divisionProfileJson.isJsonNull && divisionProfileJson.isJsonObject) {
                this.divisionProfile = GraphDivisionProfile(divisionProfileJson.asJsonObject);
            }
        }

        var districtJson = jsonObject.get("district")
        if (districtJson != null && !districtJson.isJsonNull) {
            var objectDistrict = districtJson.asJsonObject
            this.district = Gson().fromJson(objectDistrict, District::class.java)
        }

        var regionJson = jsonObject.get("region")
        if (regionJson != null && !regionJson.isJsonNull) {
            var objectRegion = regionJson.asJsonObject
            this.region = Gson().fromJson(objectRegion, Region::class.java)
        }

        // Only the state's abbreviation is stored, such as "VIC", and not its full name.
        var stateJson = jsonObject.get("state")
        if (stateJson != null && !stateJson.isJsonNull) {
            var abbreviationJson = stateJson.asJsonObject.get("abbreviation")
            if (abbreviationJson != null && !abbreviationJson.isJsonNull) {
                state = abbreviationJson.asString
            }
        }
        // "5/220 Cotham Road, Kew VIC 3101" gives "5/220 Cotham Road".
        shortAddress = formattedFull.replace(shortSubAddress,"", false).trim().removeSuffix(",")

        var coordinatesJson = jsonObject.get("coordinates")
        if (coordinatesJson != null && !coordinatesJson.isJsonNull) {
            var coordinatesObject = coordinatesJson.asJsonObject
            var latitudeJson = coordinatesObject.get("latitude")
            if (latitudeJson != null && !latitudeJson.isJsonNull) {
                latitude = latitudeJson.asDouble
            }
            var longitudeJson = coordinatesObject.get("longitude")
            if (longitudeJson != null && !longitudeJson.isJsonNull) {
                longitude = longitudeJson.asDouble
            }
        }

        // Both the parcel and its list are checked by JSON type, so a JSON null or wrong type
        // skips them. Each list element must be an object.
        var cadastralParcelJson = jsonObject.get("cadastralParcel")
        if (cadastralParcelJson != null && cadastralParcelJson.isJsonObject) {
            var unimprovedValuesJson = cadastralParcelJson.asJsonObject.get("unimprovedValues")
            if (unimprovedValuesJson != null && unimprovedValuesJson.isJsonArray) {
                for (unimprovedValueJson in unimprovedValuesJson.asJsonArray) {
                    unimprovedValues.add(GraphUnimprovedValue(unimprovedValueJson.asJsonObject))
                }
            }
        }


        var nbnDetailsJson = jsonObject.get("nbnDetails")
        if (nbnDetailsJson != null && !nbnDetailsJson.isJsonNull) {
            var objectNBNDetails = nbnDetailsJson.asJsonObject
            if (objectNBNDetails != null) {
                nbnDetails = Gson().fromJson(objectNBNDetails, NBNDetails::class.java)
            }
        }

        // priceEstimate and rentalEstimate stay null unless getJsonObject returns an object for
        // their key.
        getJsonObject(jsonObject, "priceEstimate")?.let {
            priceEstimate = Gson().fromJson(it, PriceEstimate::class.java)
        }

        getJsonObject(jsonObject, "rentalEstimate")?.let {
            rentalEstimate = Gson().fromJson(it, RentalEstimate::class.java)
        }

        getJsonObject(jsonObject, "perils")?.let {
            // Parse failures are logged and leave perils as null
            val perilsString = it.toString()
            var parsedPerils: PerilsData? = null
            // A blank serialized form skips decoding, so perils is set to null.
            if (perilsString.isNotBlank()) {
                try {
                    parsedPerils = JsonConfig.getJson().decodeFromString<PerilsData>(perilsString)
                } catch (e: Exception) {
                    ErrorLogger.logError("JsonParser: ${e.message}")
                }
            }
            perils = parsedPerils
        }
    }

    companion object CREATOR : Parcelable.Creator<Address> {
        private const val BLANK = " "

        override fun createFromParcel(parcel: Parcel): Address {
            return Address(parcel)
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeParcelable records null values, so an optional field that is null comes back as null
     * from readParcelable. The order of writes here must match the reads in the Parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(formattedFull)
        parcel.writeString(line1)
        parcel.writeString(line2)
        parcel.writeString(addressSlug)
        parcel.writeString(streetID)
        parcel.writeString(suburbID)
        parcel.writeString(suburb)
        parcel.writeString(state)
        parcel.writeParcelable(region, flags)
        parcel.writeParcelable(district, flags);
        parcel.writeString(postcode)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(shortAddress)
        parcel.writeTypedList(unimprovedValues)
        parcel.writeParcelable(divisionProfile, flags);
        parcel.writeParcelable(nbnDetails, flags);
        parcel.writeParcelable(priceEstimate, flags);
        parcel.writeParcelable(rentalEstimate, flags);
        parcel.writeParcelable(locationProfile, flags);
        parcel.writeParcelable(perils, flags);
        // The Boolean is sent as one byte, 1 or 0. The reader treats any non-zero byte as true.
        parcel.writeByte(if (isUnit) 1 else 0)
    }

    constructor(parcel: Parcel) : this() {
        // A null string read from the parcel becomes "". So a null addressSlug comes back as an
        // empty string, not null, after a round trip.
        identifier = parcel.readString() ?: ""
        formattedFull = parcel.readString() ?: ""
        line1 = parcel.readString() ?: ""
        line2 = parcel.readString() ?: ""
        addressSlug = parcel.readString() ?: ""
        streetID = parcel.readString() ?: ""
        suburbID = parcel.readString() ?: ""
        suburb = parcel.readString() ?: ""
        state = parcel.readString() ?: ""
        region = parcel.readParcelable(Region::class.java.classLoader)
        district = parcel.readParcelable(District::class.java.classLoader)
        postcode = parcel.readString() ?: ""
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
        shortAddress = parcel.readString() ?: ""
        parcel.readTypedList(unimprovedValues, GraphUnimprovedValue.CREATOR)
        divisionProfile = parcel.readParcelable(GraphDivisionProfile::class.java.classLoader)
        nbnDetails = parcel.readParcelable(NBNDetails::class.java.classLoader)
        // On API 33 and above, the type-checked readParcelable overload is used. On older
        // versions, the untyped read is cast with as?, which yields null if the stored object is
        // of another type.
        priceEstimate =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcel.readParcelable(PriceEstimate::class.java.classLoader, PriceEstimate::class.java)
            } else {
                @Suppress("DEPRECATION")
                parcel.readParcelable<Parcelable>(PriceEstimate::class.java.classLoader) as? PriceEstimate
            }
        rentalEstimate =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcel.readParcelable(RentalEstimate::class.java.classLoader, RentalEstimate::class.java)
            } else {
                @Suppress("DEPRECATION")
                parcel.readParcelable<Parcelable>(RentalEstimate::class.java.classLoader) as? RentalEstimate
            }
        locationProfile =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcel.readParcelable(LocationProfile::class.java.classLoader, LocationProfile::class.java)
            } else {
                @Suppress("DEPRECATION")
                parcel.readParcelable<Parcelable>(LocationProfile::class.java.classLoader) as? LocationProfile
            }
        perils =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcel.readParcelable(PerilsData::class.java.classLoader, PerilsData::class.java)
            } else {
                @Suppress("DEPRECATION")
                parcel.readParcelable<Parcelable>(PerilsData::class.java.classLoader) as? PerilsData
            }
        isUnit = parcel.readByte() != 0.toByte()
    }

    /**
     * Both lines are joined without checking for emptiness. With line2 empty, the result ends in
     * ", ".
     */
    fun getFullAddress(): String {
        return "$line1, $line2"
    }

    /**
     * Returns null when either axis is exactly 0.0, matching getHasLocationData. An address whose
     * coordinates were never set therefore has no Coordinate.
     */
    val coordinate: Coordinate? get() {
        if (latitude == 0.toDouble() || longitude == 0.toDouble()) {
            return null
        }
        return Coordinate(latitude, longitude)
    }

    /**
     * Joins suburb, state and postcode with single spaces, adding a space before state and
     * postcode even when suburb is empty. For example, "Kew", "VIC", "3101" gives "Kew VIC 3101",
     * while an empty suburb gives " VIC 3101".
     */
    val shortSubAddress: String
        get() {
        var subAddress = ""
        if (suburb.isNotEmpty()) {
            subAddress = suburb
        }
        if (state.isNotEmpty()) {
            subAddress += " $state"
        }
        if (postcode.isNotEmpty()) {
            subAddress += " $postcode"
        }
        return subAddress;
    }

    /**
     * As in getFullAddress, empty parts are not dropped. An empty suburb leaves a trailing ", ".
     */
    fun getTourAddress() : String {
        return "$line1, $suburb"
    }

    /**
     * Places all four parts with fixed separators, so empty state or postcode values leave extra
     * spaces.
     */
    fun getTourAddressWithStatePostcode() : String {
        return "$line1, $suburb $state $postcode"
    }

    /**
     * The output omits divisionProfile, both estimates, locationProfile, perils and isUnit, so it
     * does not show every parcelled field.
     */
    override fun toString(): String {
        return """
        ID: $identifier
        line1: $line1
        line2: $line2
        slug: $addressSlug
        streetID: $streetID
        suburbID: $suburbID
        suburb: $suburb
        state: $state
        region: $region
        district: $district
        postcode: $postcode
        fullAddress: $formattedFull
        lat: $latitude
        long: $longitude
        shortAddress: $shortAddress
        unimprovedValues: $unimprovedValues
        nbnDetails: $nbnDetails
        """.trimIndent()
    }

    /**
     * True only when both latitude and longitude are non-zero. This is the inverse of the check in
     * coordinate.
     */
    fun getHasLocationData(): Boolean {
        return latitude != 0.toDouble() && longitude != 0.toDouble()
    }

    /**
     * Built from the division id and name read from JSON. Both are empty strings when the source
     * had no division.
     */
    fun getLocationInfo(): LocationInfo {
        return LocationInfo(suburbID, suburb, LocalityType.DIVISION)
    }
}
