/*
 * Models an agent profile that is built either from a JSON object or from a Parcel, and can be
 * written back to a Parcel and turned into analytics event properties. The JSON constructor fills
 * the inherited profile fields, listing lists, reviews, agency and stats, leaving any field
 * unchanged when its key is absent or null. The Parcel constructor and writeToParcel must process
 * the same fields in the same order, because a Parcel carries no field names.
 */
package au.com.evtevik.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.editorial.Article
import au.com.evtevik.model.profiles.ProfileRecommendation
import analytics.EventPropertiesSource
import com.google.gson.JsonObject

class GraphAgent() : Profile(), EventPropertiesSource {

    /**
     * Stays an empty string when neither the JSON nor the Parcel supplies a value, so it is never
     * null.
     */
    var agentId: String = ""
    var type: GraphAgentType = GraphAgentType.AGENT
    var photoUrl: Uri? = null
    var agencyId: String? = null
    var agency: GraphAgency? = null
    var jobTitle: String? = null


    /**
     * Android uses this creator to rebuild agents from a Parcel, including arrays of them, which
     * start out holding nulls.
     */
    companion object CREATOR : Parcelable.Creator<GraphAgent> {
        override fun createFromParcel(parcel: Parcel): GraphAgent {
            return GraphAgent(parcel)
        }

        override fun newArray(size: Int): Array<GraphAgent?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field on
     * one side without the other shifts every later read and corrupts the object.
     */
    constructor(parcel: Parcel) : this() {
        agentId = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        // The cast succeeds only because writeToParcel always writes a GraphAgentType at this
        // position.
        type = parcel.readSerializable() as GraphAgentType
        phone = parcel.readString()
        profileUrl = parcel.readParcelable(Uri::class.java.classLoader)
        photoUrl = parcel.readParcelable(Uri::class.java.classLoader)
        description = parcel.readString() ?: ""
        isEmailContactable = parcel.readByte() != 0.toByte()
        agencyId = parcel.readString()
        reviewUrl = parcel.readParcelable(Uri::class.java.classLoader)
        // readTypedList fills the list the inherited profile already holds, rather than creating a
        // new one.
        parcel.readTypedList(recommendations, ProfileRecommendation.CREATOR)
        agency = parcel.readParcelable(GraphAgency::class.java.classLoader)
        parcel.readTypedList(salesListingsArray, Listing.CREATOR)
        parcel.readTypedList(soldListingsArray, Listing.CREATOR)
        parcel.readTypedList(rentListingsArray, Listing.CREATOR)
        parcel.readTypedList(rentedListingsArray, Listing.CREATOR)
        parcel.readTypedList(articleList, Article.CREATOR)
        salesCount = parcel.readInt()
        rentCount = parcel.readInt()
        soldCount = parcel.readInt()
        rentedCount = parcel.readInt()
        jobTitle = parcel.readString()
        totalStats = parcel.readParcelable(ProfileStats::class.java.classLoader)
    }

    /**
     * A non-null agencyId argument takes precedence over any id found in the nested agency object.
     */
    constructor(jsonObject: JsonObject, agencyId: String?) : this() {
        this.agencyId = agencyId
        // Each scalar key follows the same pattern: a missing key or a JSON null is skipped, so
        // the field keeps its current value.
        jsonObject.get("agentId")?.takeUnless { it.isJsonNull }?.asString?.let {
            agentId = it
        }

        (jsonObject.get("articles")?.takeIf { it.isJsonArray })?.asJsonArray?.forEach  { element ->
            articleList.add(Article(element.asJsonObject))
        }

        jsonObject.get("name")?.takeUnless { it.isJsonNull }?.asString?.let {
            name = it
        }

        jsonObject.get("type")?.takeUnless { it.isJsonNull }?.asString?.let {
            // If getAgentTypeFromName returns null for an unrecognised name, type stays at its
            // default of AGENT.
            GraphAgentType.Companion.getAgentTypeFromName(it)?.let { type = it }
        }

        jsonObject.get("phone")?.takeUnless { it.isJsonNull }?.asString?.let {
            phone = it
        }

        jsonObject.get("jobTitle")?.takeUnless { it.isJsonNull }?.asString?.let {
            jobTitle = it
        }


        jsonObject.get("profileUrl")?.takeUnless { it.isJsonNull }?.asString?.let {
            profileUrl = Uri.parse(it)
        }

        jsonObject.get("profilePhoto")?.takeUnless { it.isJsonNull }?.asString?.let {
            photoUrl = Uri.parse(it)
        }


        // Only a primitive description is taken, so an object or array value is ignored instead of
        // being read as text.
        jsonObject.get("description")?.takeIf { it.isJsonPrimitive }?.let {
            description = it.asString
        }

        jsonObject.get("isEmailContactable")?.takeUnless { it.isJsonNull }?.asBoolean?.let {
            isEmailContactable = it
        }

        // The listings value is used only when it is a JSON object; inside it, stats and each
        // listing array are each optional.
        jsonObject.get("listings")?.let { listings ->
            listings.takeIf { it.isJsonObject }?.asJsonObject?.let { listingsObject ->

                // Usual stats
                listingsObject.get("stats")?.takeIf { it.isJsonObject }?.asJsonObject?.let { statsObject ->
                    statsObject.get("sales")?.takeIf { it.isJsonPrimitive }?.let { salesCount = it.asInt }
                    // Each count is set on its own, so stats of {"sales": 3} set salesCount to 3
                    // and leave the rent, sold and rented counts unchanged.
                    statsObject.get("rentals")?.takeIf { it.isJsonPrimitive }?.let { rentCount = it.asInt }
                    statsObject.get("sold")?.takeIf { it.isJsonPrimitive }?.let { soldCount = it.asInt }
                    statsObject.get("rented")?.takeIf { it.isJsonPrimitive }?.let { rentedCount = it.asInt }
                }

                // Sale listings
                listingsObject.get("saleListings")?.takeIf { it.isJsonArray }?.asJsonArray?.forEach  { element ->
                    val listingObject = element.asJsonObject
                    // Each element of an array is read as a JSON object and converted by
                    // GraphListingHelper, then appended in the order the array gives.
                    salesListingsArray.add(GraphListingHelper.Companion.getListingFromGraphJsonObject(listingObject))
                }

                // Rent listings
                listingsObject.get("rentListings")?.takeIf { it.isJsonArray }?.asJsonArray?.forEach  { element ->
                    val listingObject = element.asJsonObject
                    rentListingsArray.add(GraphListingHelper.Companion.getListingFromGraphJsonObject(listingObject))
                }

                // Sold listings
                listingsObject.get("soldListings")?.takeIf { it.isJsonArray }?.asJsonArray?.forEach  { element ->
                    val listingObject = element.asJsonObject
                    soldListingsArray.add(GraphListingHelper.Companion.getListingFromGraphJsonObject(listingObject))
                }

                // Rented listings
                listingsObject.get("rentedListings")?.takeIf { it.isJsonArray }?.asJsonArray?.forEach  { element ->
                    val listingObject = element.asJsonObject
                    rentedListingsArray.add(GraphListingHelper.Companion.getListingFromGraphJsonObject(listingObject))
                }
            }
        }

        // Profile reviews
        jsonObject.get("reviewProfile")?.takeIf { it.isJsonObject }?.asJsonObject?.let { profileObject ->
            if (profileObject.get("url")?.isJsonPrimitive == true) {
                reviewUrl = Uri.parse(profileObject.get("url").asString)
            }

            if (profileObject.get("reviews")?.isJsonArray == true) {
                profileObject.get("reviews").asJsonArray.forEach { element ->
                    val reviewObject = element.asJsonObject
                    val recommendation = ProfileRecommendation(reviewObject)
                    recommendations.add(recommendation)
                }
            }
        }

        // Get agency
        jsonObject.get("agency")?.takeIf { it.isJsonObject }?.asJsonObject?.let {
            agency = GraphAgency(it)

            // With agencyId null and an agency whose agencyId is "A1", this.agencyId becomes "A1";
            // an id passed to the constructor is never overwritten.
            if (this.agencyId == null && agency?.agencyId != null) {
                this.agencyId = agency?.agencyId
            }
        }

        // Get stats
        jsonObject.get("activity")?.takeIf { it.isJsonObject && it.asJsonObject.get("stats")?.isJsonObject == true }?.let {
            // ProfileStats is given a newly created, empty LocationInfo list.
            val locations = ArrayList<LocationInfo>()
            totalStats = ProfileStats(it.asJsonObject.get("stats").asJsonObject, locations)
        }
    }

    /**
     * The JVM name emailContactable keeps this function's signature from clashing with the getter
     * generated for the inherited isEmailContactable property.
     */
    @JvmName("emailContactable")
    fun isEmailContactable(): Boolean = isEmailContactable

    /**
     * Sold listings are written before rent listings, and the counts go in the order sales, rent,
     * sold, rented; the Parcel constructor reads them in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(agentId)
        parcel.writeString(name)
        parcel.writeSerializable(type)
        parcel.writeString(phone)
        parcel.writeParcelable(profileUrl, flags)
        parcel.writeParcelable(photoUrl, flags)
        parcel.writeString(description)
        // The Boolean is stored as one byte, 1 or 0, and the Parcel constructor treats any nonzero
        // byte as true.
        parcel.writeByte(if (isEmailContactable) 1 else 0)
        parcel.writeString(agencyId)
        parcel.writeParcelable(reviewUrl, flags)
        parcel.writeTypedList(recommendations)
        parcel.writeParcelable(agency, flags)
        parcel.writeTypedList(salesListingsArray)
        parcel.writeTypedList(soldListingsArray)
        parcel.writeTypedList(rentListingsArray)
        parcel.writeTypedList(rentedListingsArray)
        parcel.writeTypedList(articleList)
        parcel.writeInt(salesCount)
        parcel.writeInt(rentCount)
        parcel.writeInt(soldCount)
        parcel.writeInt(rentedCount)
        parcel.writeString(jobTitle)
        parcel.writeParcelable(totalStats, flags)
    }

    /**
     * Returns 0 because the written fields include no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The agent id and name are always added, while agencyId and the agency name are added only
     * when they are non-null.
     */
    override fun mixPanelEventProperties() = hashMapOf<String, Any>().apply {
        put("agentId", agentId)
        put("agentName", name)
        agencyId?.let { put("agencyId", it) }

        agency?.name?.let {agencyName ->
            put("agency", agencyName)
        }
    }


}
