/*
 * Builds an agency profile from a server JSON object or from an Android Parcel, and writes it back
 * to a Parcel so it can pass between components. The JSON constructor fills fields key by key. It
 * skips keys that are absent, null or of the wrong JSON kind, so those fields keep their defaults.
 * The Parcel constructor and writeToParcel must handle the same fields in the same order with
 * matching methods, because a Parcel carries no field names. Inherited Profile fields such as
 * name, listings and counts travel the same way, and analytics properties and a branding-dependent
 * logo colour are derived from the parsed state.
 */
package au.com.evtevik.model

import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import app.data.FeatureFlags
import app.editorial.Article
import analytics.EventPropertiesSource
import au.com.evtevik.model.findanagent.AgentInclusions
import au.com.evtevik.model.findanagent.BrandingLevel
import au.com.evtevik.model.profiles.AgentMembership
import au.com.evtevik.model.profiles.ProfileRecommendation
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.HashMap

/**
 * Mutable model: fields start at their defaults and are then filled by whichever constructor runs,
 * and the list fields declared here start empty.
 */
class Agency : Profile, EventPropertiesSource {
    var address: Address? = null
    val agents: ArrayList<Agent> = ArrayList()
    var logo: Uri? = null
    var tinyLogo: Uri? = null
    var addressLine1: String? = null
    var suburb: String? = null
    var agencyId: String? = null
    /**
     * Defaults to AGENT; the JSON constructor replaces it only when the name maps to a known
     * AgentType.
     */
    var type: AgentType = AgentType.AGENT
    /**
     * Used when the JSON has no primitive colour value, and as the fallback when the Parcel yields
     * a null string.
     */
    var logoBackgroundColor: String = "#ffffff"
    var website: Uri? = null
    /**
     * Filled from the JSON additionalOffices array, with one entry per element that has an address
     * key.
     */
    val additionalOffices: ArrayList<AgencyOffice> = ArrayList()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework finds it as the static Parcelable creator for Agency.
     */
    companion object CREATOR : Parcelable.Creator<Agency> {
        override fun createFromParcel(parcel: Parcel): Agency {
            return Agency(parcel)
        }

        override fun newArray(size: Int): Array<Agency?> {
            return arrayOfNulls(size)
        }
    }

    constructor()

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving a
     * read here without the matching write there shifts every later field and misreads the rest of
     * the Parcel.
     */
    constructor(parcel: Parcel) : this() {
        this.agencyId = parcel.readString()
        // name and description are non-null in the model, so a null string read back becomes an
        // empty string.
        this.name = parcel.readString() ?: ""
        this.phone = parcel.readString()
        this.website = parcel.readParcelable(Uri::class.java.classLoader)
        this.profileUrl = parcel.readParcelable(Uri::class.java.classLoader)
        // The cast expects the AgentType that writeToParcel stored through writeSerializable.
        this.type = parcel.readSerializable() as AgentType
        this.tinyLogo = parcel.readParcelable(Uri::class.java.classLoader)
        this.logoBackgroundColor = parcel.readString() ?: "#ffffff"
        parcel.readTypedList(this.agents, Agent.CREATOR)
        this.addressLine1 = parcel.readString()
        this.suburb = parcel.readString()
        parcel.readTypedList(this.recommendations, ProfileRecommendation.CREATOR)
        this.reviewUrl = parcel.readParcelable(Uri::class.java.classLoader)
        // writeValue tags each value with its type, so a null reviewCount or overallRating comes
        // back as null rather than zero.
        this.reviewCount = parcel.readValue(Int::class.java.classLoader) as Int?
        this.overallRating = parcel.readValue(Float::class.java.classLoader) as Float?
        this.description = parcel.readString() ?: ""
        this.address = parcel.readParcelable(Address::class.java.classLoader)
        this.logo = parcel.readParcelable(Uri::class.java.classLoader)
        // The boolean travels as one byte: 1 for true, 0 for false.
        this.isEmailContactable = parcel.readByte() != 0.toByte()

        parcel.readTypedList(this.salesListingsArray, Listing.CREATOR)
        parcel.readTypedList(this.soldListingsArray, Listing.CREATOR)
        parcel.readTypedList(this.rentListingsArray, Listing.CREATOR)
        parcel.readTypedList(this.rentedListingsArray, Listing.CREATOR)

        this.salesCount = parcel.readInt()
        this.rentCount = parcel.readInt()
        this.soldCount = parcel.readInt()
        this.rentedCount = parcel.readInt()
        this.totalStats = parcel.readParcelable(ProfileStats::class.java.classLoader)
        this.locationStats = parcel.readParcelable(ProfileStats::class.java.classLoader)
        parcel.readTypedList(this.articleList, Article.CREATOR)
        parcel.readTypedList(this.additionalOffices, AgencyOffice.CREATOR)
        parcel.readTypedList(this.memberships, AgentMembership.CREATOR)
        // From API 33 the typed readParcelable overload is used; older versions read an untyped
        // Parcelable and cast it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.inclusions = parcel.readParcelable(AgentInclusions::class.java.classLoader,
            AgentInclusions::class.java)
        } else {
            // Anything that is not an AgentInclusions is read as null
            this.inclusions = parcel.readParcelable<Parcelable>(AgentInclusions::class.java.classLoader) as? AgentInclusions
        }
    }

    /**
     * Parses a server JSON object in which every key is optional; a field keeps its default when
     * its key is missing or holds an unexpected kind of value.
     */
    constructor(jsonObject: JsonObject) : this() {
        // agencyId is parsed first because each Agent built from the agents array further down
        // receives it.
        jsonObject.get("agencyId")?.let {
            if (!it.isJsonNull)
                this.agencyId = it.asString
        }

        // A non-array articles value is ignored; each element is taken as a JSON object to build
        // an Article.
        jsonObject.get("articles")?.let {
            if (!it.isJsonArray)
                return@let
            val jsonArray: JsonArray = it.asJsonArray
            for (i in 0 until jsonArray.size()) {
                articleList.add(Article(jsonArray[i].asJsonObject))
            }
        }

        jsonObject.get("name")?.let {
            if (!it.isJsonNull) {
                this.name = it.asString
            }
        }

        jsonObject.get("phone")?.let {
            if (!it.isJsonNull) {
                this.phone = it.asString
            }
        }

        jsonObject.get("website")?.let {
            if (!it.isJsonNull)
                this.website = Uri.parse(it.asString)
        }

        jsonObject.get("profileUrl")?.let {
            if (!it.isJsonNull)
                this.profileUrl = Uri.parse(it.asString)
        }

        // The JSON key is spelled logoBackgroundColour, and only a primitive value replaces the
        // default colour.
        jsonObject.get("logoBackgroundColour")?.let {
            if (it.isJsonPrimitive)
                this.logoBackgroundColor = it.asString
        }

        jsonObject.get("type")?.let {
            if (!it.isJsonNull) {
                // A name that getAgentTypeFromName cannot map yields null and leaves type at its
                // default.
                val type = AgentType.getAgentTypeFromName(it.asString)
                if (type != null) {
                    this.type = type
                }
            }
        }

        jsonObject.get("images")?.let {
            if (!it.isJsonNull) {
                it.asJsonObject.get("tinyLogo")?.let {
                    if (!it.isJsonNull) {
                        this.tinyLogo = Uri.parse(it.asString)
                    }
                }

                it.asJsonObject.get("logo")?.let {
                    if (it.isJsonPrimitive) {
                        this.logo = Uri.parse(it.asString)
                    }
                }

                // Example: images holding only logo gives tinyLogo the same Uri, so the small logo
                // is never missing while the large one exists; a given tinyLogo is kept.
                if (this.logo != null && this.tinyLogo == null) {
                    tinyLogo = logo
                }
            }
        }

        // The stats object supplies the four counts. Each of the four listing arrays is converted
        // element by element through ListingHelper, but only when its value is an array.
        jsonObject.get("listings")?.let { listingsJson ->
            if (!listingsJson.isJsonObject) {
                return@let
            }
            val listings = listingsJson.asJsonObject

            listings.get("stats")?.let {
                if (!it.isJsonObject) {
                    return@let
                }

                it.asJsonObject.get("sales")?.let {
                    if (it.isJsonPrimitive)
                        this.salesCount = it.asInt
                }

                it.asJsonObject.get("rentals")?.let {
                    if (it.isJsonPrimitive)
                        this.rentCount = it.asInt
                }

                it.asJsonObject.get("sold")?.let {
                    if (it.isJsonPrimitive)
                        this.soldCount = it.asInt
                }

                it.asJsonObject.get("rented")?.let {
                    if (it.isJsonPrimitive)
                        this.rentedCount = it.asInt
                }
            }

            listings.get("saleListings")?.let {
                if (!it.isJsonArray) {
                    return@let
                }

                val jsonArray: JsonArray = it.asJsonArray
                for (i in 0 until jsonArray.size()) {
                    salesListingsArray.add(ListingHelper.getListingFromGraphJsonObject(jsonArray[i].asJsonObject))
                }
            }

            listings.get("rentListings")?.let {
                if (!it.isJsonArray) {
                    return@let
                }

                val jsonArray: JsonArray = it.asJsonArray
                for (i in 0 until jsonArray.size()) {
                    rentListingsArray.add(ListingHelper.getListingFromGraphJsonObject(jsonArray[i].asJsonObject))
                }
            }

            listings.get("soldListings")?.let {
                if (!it.isJsonArray) {
                    return@let
                }

                val jsonArray: JsonArray = it.asJsonArray
                for (i in 0 until jsonArray.size()) {
                    soldListingsArray.add(ListingHelper.getListingFromGraphJsonObject(jsonArray[i].asJsonObject))
                }
            }

            listings.get("rentedListings")?.let {
                if (!it.isJsonArray) {
                    return@let
                }

                val jsonArray: JsonArray = it.asJsonArray
                for (i in 0 until jsonArray.size()) {
                    rentedListingsArray.add(ListingHelper.getListingFromGraphJsonObject(jsonArray[i].asJsonObject))
                }
            }
        }

        jsonObject.get("agents")?.let {
            if (!it.isJsonArray) {
                return@let
            }

            val jsonArray: JsonArray = it.asJsonArray
            for (i in 0 until jsonArray.size()) {
                this.agents.add(Agent(jsonArray[i].asJsonObject, this.agencyId))
            }
        }

        // Builds the Address model from the whole object and also copies line1 and the division
        // name into the flat addressLine1 and suburb fields.
        jsonObject.get("address")?.let { addressJson ->
            if (!addressJson.isJsonObject) {
                return@let
            }

            this.address = Address(addressJson.asJsonObject)
            addressJson.asJsonObject.get("line1")?.let {
                if (!it.isJsonNull) {
                    this.addressLine1 = it.asString
                }

                // This lookup sits inside the line1 block, so suburb is set only when a line1 key
                // exists; an address with a division but no line1 leaves suburb null.
                addressJson.asJsonObject.get("division")?.let {
                    if (!it.isJsonNull) {
                        val division = it.asJsonObject
                        division.get("name")?.let {
                            if (!it.isJsonNull) {
                                this.suburb = it.asString
                            }
                        }
                    }
                }
            }
        }

        // Reads the same phone key as the earlier block, so the resulting value is unchanged.
        jsonObject.get("phone")?.let {
            if (!it.isJsonNull) {
                this.phone = it.asString
            }
        }

        jsonObject.get("description")?.let {
            if (it.isJsonPrimitive) {
                this.description = it.asString
            }
        }

        // reviewProfile supplies the review link, recommendations, review count and rating, and
        // each of these is optional inside it.
        jsonObject.get("reviewProfile")?.let {
            if (!it.isJsonObject) {
                return@let
            }

            val reviewJsonObject = it.asJsonObject
            reviewJsonObject.get("url")?.let {
                if (it.isJsonPrimitive) {
                    this.reviewUrl = Uri.parse(it.asString)
                }
            }

            reviewJsonObject.get("reviews")?.let {
                if (!it.isJsonArray) {
                    return@let
                }

                val jsonArray: JsonArray = it.asJsonArray
                for (i in 0 until jsonArray.size()) {
                    val jsonRecommendation: JsonObject = jsonArray[i].asJsonObject
                    this.recommendations.add(ProfileRecommendation(jsonRecommendation))
                }
            }

            reviewJsonObject.get("reviewCount")?.let {
                if (it.isJsonPrimitive) {
                    this.reviewCount = it.asInt
                }
            }

            reviewJsonObject.get("overallRating")?.let {
                if (it.isJsonPrimitive) {
                    this.overallRating = it.asFloat
                }
            }
        }

        // Gson maps the inclusions value straight onto AgentInclusions; a null result keeps
        // whatever inclusions already held.
        jsonObject.get("inclusions")?.let {
            val gson = Gson()
            val importedInclusions = gson.fromJson(it, AgentInclusions::class.java)
            if (importedInclusions != null) {
                this.inclusions = importedInclusions
            }
        }

        jsonObject.get("additionalOffices")?.let {
            if (!it.isJsonArray) {
                return@let
            }

            val jsonArray = it.asJsonArray
            for (i in 0 until jsonArray.size()) {
                val office = jsonArray[i].asJsonObject
                // An office element without an address key adds nothing to additionalOffices.
                office.get("address")?.let {
                    val address = Address(it.asJsonObject)
                    this.additionalOffices.add(AgencyOffice(address))
                }
            }
        }

        jsonObject.get("isEmailContactable")?.let {
            if (it.isJsonPrimitive) {
                isEmailContactable = it.asBoolean
            }
        }

        // Proceeds only when activity is an object whose stats is also an object. totalStats is
        // then built with an empty location list, and this constructor leaves locationStats unset.
        jsonObject.get("activity")?.let {
            if (!it.isJsonObject || it.asJsonObject.get("stats")?.isJsonObject != true) {
                return@let
            }

            val stats = it.asJsonObject.get("stats").asJsonObject
            val locations = ArrayList<LocationInfo>()
            totalStats = ProfileStats(stats, locations)
        }

        // Each array element is deserialised by Gson directly into an AgentMembership.
        jsonObject.get("memberships")?.let {
            if (!it.isJsonArray) {
                return@let
            }

            val jsonArray: JsonArray = it.asJsonArray
            for (i in 0 until jsonArray.size()) {

                if (jsonArray[i].asJsonObject != null) {
                    val membership = Gson().fromJson(jsonArray[i].asJsonObject, AgentMembership::class.java)
                    memberships.add(membership)
                }
            }
        }

    }

    /**
     * Returns the Profile implementation unchanged.
     */
    override fun ga4EventProperties(): HashMap<String, Any> {
        return super.ga4EventProperties()
    }

    // With premium branding on, only platinum agencies keep their background colour
    fun getSubscriptionLogoBackgroundColour(): String? {
        // Example: flag on with level PLATINUM returns logoBackgroundColor; flag on with any other
        // level or null inclusions returns null; flag off returns logoBackgroundColor.
        return if ((FeatureFlags.isPremiumBrandingEnabled() && inclusions?.level == BrandingLevel.PLATINUM) || !FeatureFlags.isPremiumBrandingEnabled())
            this.logoBackgroundColor
        else
            null
    }

    fun isPrivateLister(): Boolean {
        return type == AgentType.PRIVATE_LISTER
    }

    /**
     * A missing agencyId is sent as an empty string, so the map holds no null values.
     */
    override fun mixPanelEventProperties(): HashMap<String, Any> {
        return hashMapOf(
            "agency" to this.name,
            "agencyId" to (this.agencyId ?: "")
        )
    }

    /**
     * Nullable Uri, Address, stats and inclusions fields go through writeParcelable, which records
     * a null marker, so the reader gets null back for them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.agencyId)
        parcel.writeString(this.name)
        parcel.writeString(this.phone)
        parcel.writeParcelable(this.website, flags)
        parcel.writeParcelable(this.profileUrl, flags)
        parcel.writeSerializable(this.type)
        parcel.writeParcelable(this.tinyLogo, flags)
        parcel.writeString(this.logoBackgroundColor)
        parcel.writeTypedList(this.agents)
        parcel.writeString(this.addressLine1)
        parcel.writeString(this.suburb)
        parcel.writeTypedList(this.recommendations)
        parcel.writeParcelable(this.reviewUrl, flags)
        parcel.writeValue(this.reviewCount)
        parcel.writeValue(this.overallRating)
        parcel.writeString(this.description)
        parcel.writeParcelable(this.address, flags)
        parcel.writeParcelable(this.logo, flags)
        parcel.writeByte(if (this.isEmailContactable) 1 else 0)

        parcel.writeTypedList(this.salesListingsArray)
        parcel.writeTypedList(this.soldListingsArray)
        parcel.writeTypedList(this.rentListingsArray)
        parcel.writeTypedList(this.rentedListingsArray)

        parcel.writeInt(this.salesCount)
        parcel.writeInt(this.rentCount)
        parcel.writeInt(this.soldCount)
        parcel.writeInt(this.rentedCount)
        parcel.writeParcelable(this.totalStats, flags)
        parcel.writeParcelable(this.locationStats, flags)
        parcel.writeTypedList(this.articleList)
        parcel.writeTypedList(this.additionalOffices)
        parcel.writeTypedList(this.memberships)
        parcel.writeParcelable(this.inclusions, flags)
    }
}
