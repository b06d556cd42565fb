/*
 * Holds a rated, dated review with its reviewer, links, property address and property features,
 * filled either from a Gson JsonObject or from an Android Parcel. The JSON constructor maps API
 * keys onto mutable fields. writeToParcel and the Parcel constructor move the same fields in one
 * fixed order, and the CREATOR companion lets Android rebuild instances from a parcel. The address
 * helpers combine streetAddress, suburb and state into display strings, and getFullAddress relies
 * on getStateAbbreviation for the state.
 */
package au.com.evtevik.model.profiles

import analytics.DateUtils
import analytics.EventPropertiesSource
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import au.com.evtevik.model.GraphPropertyFeatures
import com.google.gson.JsonObject
import java.util.Date
import java.util.HashMap

/**
 * Every field has a default, so both secondary constructors start from the empty primary
 * constructor and overwrite only what their source provides.
 */
class ProfileRecommendation(): Parcelable, EventPropertiesSource{

    var type: GraphProfileRecommendationType = GraphProfileRecommendationType.OTHER
    /**
     * Defaults to -1 rather than null. The JSON path keeps -1 when rating is missing, while a
     * parcel carrying null yields null, and mixPanelEventProperties reports any non-null value,
     * including -1.
     */
    var rating: Int? = -1
    var title: String? = null
    var review: String? = null
    var date: Date? = null
    var reviewer: String? = null
    var trackingPixelURL: Uri? = null
    var url: Uri? = null
    var features: GraphPropertyFeatures? = null
    var streetAddress: String? = null
    var suburb: String? = null
    var state: String? = null
    var isRecommended: Boolean = false

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering or adding a field on
     * one side only shifts every later read onto the wrong data.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        review = parcel.readString()
        date = parcel.readSerializable() as Date?
        reviewer = parcel.readString()
        type = parcel.readSerializable() as GraphProfileRecommendationType
        // readValue pairs with writeValue, which stores a type tag, so a null rating survives the
        // round trip; the safe cast turns any non-Int into null.
        rating = parcel.readValue(Int::class.java.classLoader) as? Int
        trackingPixelURL = parcel.readParcelable(Uri::class.java.classLoader)
        url = parcel.readParcelable(Uri::class.java.classLoader)
        features = parcel.readParcelable(GraphPropertyFeatures::class.java.classLoader)
        streetAddress = parcel.readString()
        suburb = parcel.readString()
        state = parcel.readString()
        isRecommended = parcel.readByte() != 0.toByte()
    }

    /**
     * Gson's get returns null for an absent key, and a JsonNull fails isJsonPrimitive, so for most
     * keys both cases leave the field null. type and rating instead keep their defaults, OTHER and
     * -1, unless a primitive is present.
     */
    constructor(newDic: JsonObject): this() {
        newDic.get("title").let {
            title = if (it != null && it.isJsonPrimitive) it.asString else null
        }

        newDic.get("description").let {
            review = if (it != null && it.isJsonPrimitive) it.asString else null
        }

        newDic.get("date").let {
            date = if(it != null && it.isJsonPrimitive) DateUtils.dateFormat.parse(it.asString) else null
        }

        newDic.get("reviewer").let {
            reviewer = if (it != null && it.isJsonPrimitive) it.asString else null
        }

        newDic.get("type").let {
            if(it != null && it.isJsonPrimitive) {
                type = GraphProfileRecommendationType
                    .getRecommendationType(it.asString)
            }
        }

        newDic.get("rating").let {
            if(it != null && it.isJsonPrimitive) {
                rating = it.asInt
            }
        }

        newDic.get("trackingPixelUrl").let {
            trackingPixelURL = if(it != null && it.isJsonPrimitive) Uri.parse(it.asString) else null
        }

        newDic.get("url").let {
            url = if(it != null && it.isJsonPrimitive) Uri.parse(it.asString) else null
        }

        // The address fields are only touched when propertyAddress is a JSON object, and each
        // sub-key is read on its own, so a partial address such as suburb alone is kept.
        newDic.get("propertyAddress").let {
            if(it != null && it.isJsonObject) {
                val propertyAddress = it.asJsonObject
                if (propertyAddress.get("streetAddress")?.isJsonPrimitive == true) {
                    streetAddress = propertyAddress.get("streetAddress").asString
                }
                if (propertyAddress.get("suburb")?.isJsonPrimitive == true) {
                    suburb = propertyAddress.get("suburb").asString
                }
                if (propertyAddress.get("state")?.isJsonPrimitive == true) {
                    state = propertyAddress.get("state").asString
                }
            }
        }
        newDic.get("propertyFeatures").let {
            if(it != null && it.isJsonObject) {
                val propertyFeatures = it.asJsonObject
                features = GraphPropertyFeatures(propertyFeatures)
            }
        }

        newDic.get("recommended").let {
            isRecommended = if(it != null && it.isJsonPrimitive) it.asBoolean else false
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adds nothing of its own and returns what the EventPropertiesSource default produces.
     */
    override fun ga4EventProperties(): HashMap<String, Any> {
        return super.ga4EventProperties()
    }

    /**
     * Example: street "1 Main St", suburb "Carlton" and state "vic" give "1 Main St,
     * Carlton\nVIC". The state is uppercased and put on its own line, and each null part is
     * skipped without adjusting the separators around it.
     */
    fun getFormattedAddress(): String {
        val address = StringBuilder()
        streetAddress?.let {
            address.append(it).append(", ")
        }
        suburb?.let {
            address.append(it)
        }
        state?.let {
            address.append("\n").append(it.uppercase())
        }
        return address.toString()
    }

    /**
     * Prefers the abbreviation and falls back to the raw state when it is unrecognised, then drops
     * null or blank parts. For example, street "1 Main St", suburb "" and state "Victoria" give "1
     * Main St, VIC".
     */
    fun getFullAddress(): String {
        val addressComponent = listOf<String?>(streetAddress, suburb, getStateAbbreviation() ?: state)
        return addressComponent.filter { it.isNullOrBlank().not() }
            .joinToString(separator = ", ")
    }

    /**
     * Matching is exact and case-sensitive: full names and their abbreviated forms map to the
     * abbreviation, while anything else, such as "vic", gives null.
     */
    fun getStateAbbreviation(): String? {
        return when (state) {
            null -> null
            "New South Wales", "NSW" -> "NSW"
            "Victoria", "VIC" -> "VIC"
            "Queensland", "QLD" -> "QLD"
            "South Australia", "SA" -> "SA"
            "Western Australia", "WA" -> "WA"
            "Tasmania", "TAS" -> "TAS"
            "Northern Territory", "NT" -> "NT"
            "Australian Capital Territory", "ACT" -> "ACT"
            else -> null
        }
    }

    /**
     * Only rating and isRecommended are reported; with default values the map is {rating=-1,
     * isRecommended=false}.
     */
    override fun mixPanelEventProperties(): HashMap<String, Any> {
        val properties = hashMapOf<String, Any>()
        rating?.let {
            properties["rating"] = it
        }
        properties["isRecommended"] = isRecommended
        return properties
    }

    /**
     * This write order is the contract the Parcel constructor reads back. The boolean goes out as
     * a byte, 1 or 0, because it is read back with readByte.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(review)
        parcel.writeSerializable(date)
        parcel.writeString(reviewer)
        parcel.writeSerializable(type)
        parcel.writeValue(rating)
        parcel.writeParcelable(trackingPixelURL, flags)
        parcel.writeParcelable(url, flags)
        parcel.writeParcelable(features, flags)
        parcel.writeString(streetAddress)
        parcel.writeString(suburb)
        parcel.writeString(state)
        parcel.writeByte(if (isRecommended) 1 else 0)
    }

    /**
     * Named CREATOR so that Android finds it as the static field that unparcelling looks up.
     */
    companion object CREATOR : Parcelable.Creator<ProfileRecommendation> {
        override fun createFromParcel(parcel: Parcel): ProfileRecommendation {
            return ProfileRecommendation(parcel)
        }

        override fun newArray(size: Int): Array<ProfileRecommendation?> {
            return arrayOfNulls(size)
        }
    }



}
