/*
 * Models an agency profile that can be built either from a JSON object or back from an Android
 * Parcel. The JSON constructor fills the fields declared here and the inherited ones (name, phone,
 * listings, counts, stats, articles). Keys that are absent or have the wrong type leave the field
 * at its default. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, because a Parcel is read back strictly in sequence. The CREATOR companion rebuilds
 * instances through the Parcel constructor, and mixPanelEventProperties exposes the name and id
 * for analytics.
 */
package au.com.evtevik.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.editorial.Article
import au.com.evtevik.model.profiles.ProfileRecommendation
import analytics.EventPropertiesSource
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class GraphAgency(): Profile(), EventPropertiesSource {
    var agencyId: String? = null
    var website: Uri? = null
    var logoUrl: Uri? = null
    /**
     * Stays AGENT when the JSON has no "type" key, or when getAgentTypeFromName returns null for
     * the given name.
     */
    var type: GraphAgentType = GraphAgentType.AGENT
    /**
     * Used when the JSON has no "logoBackgroundColour" primitive, and again as the fallback when
     * the Parcel holds a null string.
     */
    var logoBackgroundColor: String = "#ffffff"
    /**
     * A val that is never reassigned: both constructors only append to it, so it always starts
     * empty.
     */
    val agents: ArrayList<GraphAgent> = ArrayList()
    var addressLine1: String? = null
    var suburb: String? = null
    /**
     * Filled from images.logo, while logoUrl above is filled from images.tinyLogo.
     */
    var logo: Uri? = null
    var graphPropertyAddress: Address? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later read onto the wrong value.
     */
    constructor(parcel: Parcel) : this() {
        agencyId = parcel.readString()
        name = parcel.readString() ?: ""
        phone = parcel.readString()
        website = parcel.readParcelable(Uri::class.java.classLoader)
        profileUrl = parcel.readParcelable(Uri::class.java.classLoader)
        // The cast holds only because writeToParcel writes this slot with writeSerializable(type).
        type = parcel.readSerializable() as GraphAgentType
        logoUrl = parcel.readParcelable(Uri::class.java.classLoader)
        logoBackgroundColor = parcel.readString() ?: "#ffffff"
        // readTypedList fills the existing, still-empty list rather than replacing it, which is
        // why agents can be a val.
        parcel.readTypedList(agents, GraphAgent.CREATOR)
        addressLine1 = parcel.readString()
        suburb = parcel.readString()
        parcel.readTypedList(recommendations, ProfileRecommendation.CREATOR)
        reviewUrl = parcel.readParcelable(Uri::class.java.classLoader)
        description = parcel.readString() ?: ""
        graphPropertyAddress = parcel.readParcelable(Address::class.java.classLoader)
        logo = parcel.readParcelable(Uri::class.java.classLoader)
        // The boolean travels as one byte, 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
        isEmailContactable = parcel.readByte() != 0.toByte()
        // The order is sales, sold, rent, rented, the same as in writeToParcel. It is not the
        // sales, rent, sold, rented order used by the counts below.
        parcel.readTypedList(salesListingsArray, Listing.CREATOR)
        parcel.readTypedList(soldListingsArray, Listing.CREATOR)
        parcel.readTypedList(rentListingsArray, Listing.CREATOR)
        parcel.readTypedList(rentedListingsArray, Listing.CREATOR)
        salesCount = parcel.readInt()
        rentCount = parcel.readInt()
        soldCount = parcel.readInt()
        rentedCount = parcel.readInt()
        totalStats = parcel.readParcelable(ProfileStats::class.java.classLoader)
        locationStats = parcel.readParcelable(ProfileStats::class.java.classLoader)
        parcel.readTypedList(articleList, Article.CREATOR)
    }

    /**
     * Each key is read only when present with a usable type, and otherwise the default stays.
     * Arrays are expected to hold objects, since Gson's asJsonObject throws on any other element.
     */
    constructor(jsonObject: JsonObject):this() {
        // agencyId is parsed before "agents" further down so that every GraphAgent is built with
        // this id already set.
        val agencyIdJson = jsonObject["agencyId"]
        if (agencyIdJson != null && !agencyIdJson.isJsonNull) {
            agencyId = agencyIdJson.asString
        }

        val articlesJson = jsonObject["articles"]
        if (articlesJson != null && articlesJson.isJsonArray) {
            articlesJson.asJsonArray.forEach {
                val articleJson = it.asJsonObject
                articleList.add(Article(articleJson))
            }
        }

        val nameJson = jsonObject["name"]
        if (nameJson != null && !nameJson.isJsonNull) {
            name = nameJson.asString
        }

        val phoneJson = jsonObject["phone"]
        if (phoneJson != null && !phoneJson.isJsonNull) {
            phone = phoneJson.asString
        }

        val website = jsonObject["website"]
        if (website != null && !website.isJsonNull) {
            this.website = Uri.parse(website.asString)
        }

        val profileUrlJson = jsonObject["profileUrl"]
        if (profileUrlJson != null && !profileUrlJson.isJsonNull) {
            this.profileUrl = Uri.parse(profileUrlJson.asString)
        }

        // The JSON key uses the spelling "Colour". Because only a primitive is accepted, a JSON
        // null keeps "#ffffff".
        val logoBackgroundColour = jsonObject["logoBackgroundColour"]
        if (logoBackgroundColour != null && logoBackgroundColour.isJsonPrimitive) {
            logoBackgroundColor = logoBackgroundColour.asString
        }

        val type = jsonObject["type"]
        if (type != null && !type.isJsonNull) {
            // A type such as "PRIVATE_LISTER" only takes effect if the helper maps it to a value.
            // A null result keeps the current type.
            val agentType = GraphAgentType.Companion.getAgentTypeFromName(type.asString)
            if (agentType != null) this.type = agentType
        }

        // "images" must be an object when non-null, because asJsonObject throws on a primitive or
        // array.
        val images = jsonObject["images"]
        if (images != null && !images.isJsonNull) {
            val tinyLogo = images.asJsonObject["tinyLogo"]
            if (tinyLogo != null && !tinyLogo.isJsonNull) {
                logoUrl = Uri.parse(tinyLogo.asString)
            }
            val logo = images.asJsonObject["logo"]
            if (logo != null && logo.isJsonPrimitive
            ) { this.logo = Uri.parse(logo.asString)
            }
        }
        val listings = jsonObject["listings"]
        // Counts come from listings.stats, and listing arrays from listings itself. Either part
        // may be missing independently.
        if (listings != null) {
            if (listings.isJsonObject) {
                val listingJson = listings.asJsonObject
                val stats = listings.asJsonObject["stats"]
                if (stats != null) {
                    if (stats.isJsonObject) {
                        // For {"stats":{"sales":3}}, salesCount becomes 3 and the other three
                        // counts keep their defaults. A non-numeric primitive such as "x" makes
                        // asInt throw NumberFormatException.
                        val sales = stats.asJsonObject["sales"]
                        if (sales != null) {
                            if (sales.isJsonPrimitive) {
                                salesCount = sales.asInt
                            }
                        }

                        val rental = stats.asJsonObject["rentals"]
                        if (rental != null) {
                            if (rental.isJsonPrimitive) {
                                rentCount = rental.asInt
                            }
                        }

                        val sold = stats.asJsonObject["sold"]
                        if (sold != null) {
                            if (sold.isJsonPrimitive) {
                                soldCount = sold.asInt
                            }
                        }

                        val rented = stats.asJsonObject["rented"]
                        if (rented != null) {
                            if (rented.isJsonPrimitive) {
                                rentedCount = rented.asInt
                            }
                        }
                    }

                }

                // Every element of the four listing arrays is converted by GraphListingHelper into
                // a Listing and appended to the matching inherited list.
                val saleListings = listingJson["saleListings"]
                if (saleListings != null) {

                    if (saleListings.isJsonArray) {
                        saleListings.asJsonArray.forEach {
                            val listingObject = it.asJsonObject
                            salesListingsArray.add(GraphListingHelper.Companion.getListingFromGraphJsonObject(listingObject))
                        }
                    }
                }

                val rentListings = listingJson["rentListings"]
                if (rentListings != null && rentListings.isJsonArray) {
                    rentListings.asJsonArray.forEach {
                        val listingObject = it.asJsonObject
                        rentListingsArray.add(GraphListingHelper.Companion.getListingFromGraphJsonObject(listingObject))
                    }
                }

                val soldListings = listingJson["soldListings"]
                if (soldListings != null && soldListings.isJsonArray) {
                    soldListings.asJsonArray.forEach {
                        val listingObject = it.asJsonObject
                        soldListingsArray.add(GraphListingHelper.Companion.getListingFromGraphJsonObject(listingObject))
                    }
                }

                val rentedListings = listingJson["rentedListings"]
                if (rentedListings != null && rentedListings.isJsonArray) {
                    rentedListings.asJsonArray.forEach {
                        val listingObject = it.asJsonObject
                        rentedListingsArray.add(GraphListingHelper.Companion.getListingFromGraphJsonObject(listingObject))
                    }
                }
            }
        }

        // Each agent receives the agencyId parsed at the top, or null if the JSON had none.
        val agents = jsonObject["agents"]
        if (agents != null) {
            if (agents.isJsonArray) {
                val agentsArray = agents.asJsonArray
                agentsArray.forEach {
                    val agentObject = it.asJsonObject
                    val agent = GraphAgent(agentObject, agencyId)
                    this.agents.add(agent)
                }
            }
        }

        val address = jsonObject["address"]
        if (address != null) {
            if (address.isJsonObject) {
                // The whole address object is kept in graphPropertyAddress, while line1 and the
                // division name are also copied into flat fields.
                graphPropertyAddress = Address(address.asJsonObject)

                val addr1Object = address.asJsonObject["line1"]
                if (addr1Object != null) {
                    if (!addr1Object.isJsonNull) {
                        addressLine1 = addr1Object.asString
                    }

                    val division = address.asJsonObject["division"]
                    if (division != null) {
                        if (!division.isJsonNull) {
                            val divName = division.asJsonObject["name"]
                            if (divName != null) {
                                if (!divName.isJsonNull) {
                                    suburb = divName.asString
                                }
                            }
                        }
                    }
                }
            }
        }

        val phone = jsonObject["phone"]
        if (phone != null) {
            if (!phone.isJsonNull) {
                this.phone = phone.asString
            }
        }

        // Only a primitive is accepted, so a JSON null or an object leaves the existing
        // description unchanged.
        val description = jsonObject["description"]
        if (description != null) {
            if (description.isJsonPrimitive) {
                this.description = description.asString
            }
        }

        val reviews = jsonObject["reviewProfile"]
        if (reviews != null) {
            if (reviews.isJsonObject) {
                val reviewsObject = reviews.asJsonObject
                val reviewsUrl = reviewsObject["url"]
                // A "reviewProfile" object may omit the "url" or "reviews" key. Each is read only
                // when present with the expected type.
                if (reviewsUrl != null && reviewsUrl.isJsonPrimitive) {
                    this.reviewUrl = Uri.parse(reviewsUrl.asString)
                }

                val reviewListObject = reviewsObject["reviews"]
                if (reviewListObject != null && reviewListObject.isJsonArray) {
                    reviewListObject.asJsonArray.forEach {
                        val reviewObj = it.asJsonObject
                        val recommendation: ProfileRecommendation = ProfileRecommendation(reviewObj)
                        this.recommendations.add(recommendation)

                    }
                }
            }
        }

        // Gson's asBoolean returns a JSON boolean as is and otherwise parses the text. So "true"
        // gives true, while 1 or "yes" gives false.
        val emailContactable = jsonObject["isEmailContactable"]
        if (emailContactable != null) {
            if (emailContactable.isJsonPrimitive) {
                isEmailContactable = emailContactable.asBoolean
            }
        }

        // locationStats is never set here. It keeps its inherited default unless it arrives
        // through a Parcel.
        val activity: JsonElement? = jsonObject["activity"]
        if (activity != null) {
            // When "activity" is an object with a "stats" object, totalStats is built
            // with an empty location list.
            if (activity.isJsonObject && activity.asJsonObject["stats"]?.isJsonObject == true) {
                val statsObject = activity.asJsonObject["stats"].asJsonObject
                totalStats = ProfileStats(statsObject, arrayListOf<LocationInfo>())
            }
        }
    }

    /**
     * Gives this function a JVM name distinct from the getter Kotlin generates for the
     * isEmailContactable property, which would otherwise share its signature.
     */
    @JvmName("emailContactable")
    fun isEmailContactable(): Boolean = isEmailContactable

    /**
     * True only for PRIVATE_LISTER. The AGENT default, or any other type, gives false.
     */
    fun isPrivateLister() : Boolean {
        return type == GraphAgentType.PRIVATE_LISTER
    }

    /**
     * Any change here must be mirrored, in the same position, in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(agencyId)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeParcelable(website, flags)
        parcel.writeParcelable(profileUrl, flags)
        // Written as Serializable to match the cast in the Parcel constructor.
        parcel.writeSerializable(type)
        parcel.writeParcelable(logoUrl, flags)
        parcel.writeString(logoBackgroundColor)
        parcel.writeTypedList(agents)
        parcel.writeString(addressLine1)
        parcel.writeString(suburb)
        parcel.writeTypedList(recommendations)
        parcel.writeParcelable(reviewUrl, flags)
        parcel.writeString(description)
        parcel.writeParcelable(graphPropertyAddress, flags)
        parcel.writeParcelable(logo, flags)
        // Encodes the flag as 1 or 0 for the readByte comparison on the reading side.
        parcel.writeByte(if (isEmailContactable) 1 else 0)
        parcel.writeTypedList(salesListingsArray)
        parcel.writeTypedList(soldListingsArray)
        parcel.writeTypedList(rentListingsArray)
        parcel.writeTypedList(rentedListingsArray)
        parcel.writeInt(salesCount)
        parcel.writeInt(rentCount)
        parcel.writeInt(soldCount)
        parcel.writeInt(rentedCount)
        parcel.writeParcelable(totalStats, flags)
        parcel.writeParcelable(locationStats, flags)
        parcel.writeTypedList(articleList)
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable factory through a static field named CREATOR, which this named
     * companion provides.
     */
    companion object CREATOR : Parcelable.Creator<GraphAgency> {
        override fun createFromParcel(parcel: Parcel): GraphAgency {
            return GraphAgency(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, which Android fills when it unparcels
         * typed arrays.
         */
        override fun newArray(size: Int): Array<GraphAgency?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Builds a new map on every call. A null agencyId is sent as an empty string, because the map
     * does not accept null values.
     */
    override fun mixPanelEventProperties(): HashMap<String, Any> {
        val eventPropertyMap: HashMap<String, Any> = HashMap<String, Any>()
        eventPropertyMap.put("agency", name)
        eventPropertyMap.put("agencyId", agencyId?: "")
        return eventPropertyMap
    }
}
