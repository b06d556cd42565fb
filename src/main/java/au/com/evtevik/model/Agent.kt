/*
 * Agent is a profile built from a Gson JsonObject and carried between Android components as a
 * Parcelable. The JSON constructor reads each key only when it is present and of the expected
 * shape, so any missing key leaves the field at its default. It sets its own fields and inherited
 * profile fields, and hands nested objects to Article, ListingHelper, ProfileRecommendation,
 * Agency, ProfileStats and Gson. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order. mixPanelEventProperties builds an analytics map from the id, name and
 * agency fields.
 */
package au.com.evtevik.model

import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import analytics.EventPropertiesSource
import androidext.toWebpUri
import app.editorial.Article
import au.com.evtevik.model.findanagent.AgentInclusions
import au.com.evtevik.model.profiles.AgentAward
import au.com.evtevik.model.profiles.AgentMembership
import au.com.evtevik.model.profiles.ProfileRecommendation
import com.google.gson.Gson
import com.google.gson.JsonObject

class Agent : Profile, EventPropertiesSource {

    /**
     * Stays empty when "agentId" is absent or null, and a null read from a parcel is also turned
     * back into "".
     */
    var agentId: String = ""
    /**
     * Only a recognised "type" string replaces this default, so unknown values leave AGENT.
     */
    var type: AgentType = AgentType.AGENT
    var awards: ArrayList<AgentAward> = arrayListOf()
    /**
     * Set only from "profilePhoto", after conversion with toWebpUri.
     */
    var photoUrl: Uri? = null

    /**
     * Comes from the constructor argument when given, otherwise from the nested agency's id.
     */
    var agencyId: String? = null
    var agency: Agency? = null
    var jobTitle: String? = null

    constructor()

    /**
     * New items are appended to the inherited lists, so they hold only what this JSON supplies, in
     * array order.
     */
    constructor(jsonObject: JsonObject, agencyID: String?) : this() {
        agencyId = agencyID
        // get returns null for a missing key and JsonNull for an explicit null, and both must be
        // ruled out before asString.
        if (jsonObject.get("agentId") != null && jsonObject.get("agentId").isJsonNull.not()) {
            agentId = jsonObject.get("agentId").asString
        }
        val articlesElement = jsonObject.get("articles")
        if (articlesElement != null && articlesElement.isJsonArray) {
            articlesElement.asJsonArray.forEach {
                val articleJsonObject = it.asJsonObject
                articleList.add(Article(articleJsonObject))
            }
        }

        if (jsonObject.get("name") != null && jsonObject.get("name").isJsonNull.not()) {
            name = jsonObject.get("name").asString
        }

        if (jsonObject.get("type") != null && jsonObject.get("type").isJsonNull.not()) {
            // The lookup is case-sensitive: "PRIVATE_LISTER" gives PRIVATE_LISTER, while
            // "private_lister" gives null and type stays AGENT.
            AgentType.getAgentTypeFromName(jsonObject.get("type").asString)?.let {
                type = it
            }
        }

        if (jsonObject.get("phone") != null && jsonObject.get("phone").isJsonNull.not()) {
            phone = jsonObject.get("phone").asString
        }

        if (jsonObject.get("jobTitle") != null && jsonObject.get("jobTitle").isJsonNull.not()) {
            jobTitle = jsonObject.get("jobTitle").asString
        }

        if (jsonObject.get("profileUrl") != null && jsonObject.get("profileUrl").isJsonNull.not()) {
            profileUrl = Uri.parse(jsonObject.get("profileUrl").asString)
        }

        if (jsonObject.get("profilePhoto") != null && jsonObject.get("profilePhoto").isJsonNull.not()) {
            jsonObject.get("profilePhoto")?.asString?.let { urlString ->
                photoUrl = urlString.toWebpUri()
            }
        }

        // This check needs a primitive rather than just a non-null value, so an object or array
        // under "description" is skipped.
        if (jsonObject.get("description") != null && jsonObject.get("description").isJsonPrimitive) {
            description = jsonObject.get("description").asString
        }

        if (jsonObject.get("isEmailContactable") != null && jsonObject.get("isEmailContactable").isJsonNull.not()) {
            isEmailContactable = jsonObject.get("isEmailContactable").asBoolean
        }

        // The "listings" object may carry a "stats" object of counts and four listing arrays, and
        // each part is optional.
        if (jsonObject.get("listings") != null) {
            if (jsonObject.get("listings").isJsonObject) {
                val listingsObject = jsonObject.get("listings").asJsonObject

                // Comparing with true covers both a missing key (null) and a value that is not an
                // object in one test.
                if (listingsObject.get("stats")?.isJsonObject == true) {
                    val statsObject = listingsObject.get("stats").asJsonObject

                    // Each count is set only when its key is a primitive, so a missing count keeps
                    // its inherited value.
                    if (statsObject.get("sales") != null && statsObject.get("sales").isJsonPrimitive) {
                        salesCount = statsObject.get("sales").asInt
                    }
                    if (statsObject.get("rentals") != null && statsObject.get("rentals").isJsonPrimitive) {
                        rentCount = statsObject.get("rentals").asInt
                    }
                    if (statsObject.get("sold") != null && statsObject.get("sold").isJsonPrimitive) {
                        soldCount = statsObject.get("sold").asInt
                    }
                    if (statsObject.get("rented") != null && statsObject.get("rented").isJsonPrimitive) {
                        rentedCount = statsObject.get("rented").asInt
                    }
                }

                // Each sale listing is converted by ListingHelper and appended, so list order
                // follows the JSON array.
                val saleListingsElement = listingsObject.get("saleListings")
                if (saleListingsElement != null && saleListingsElement.isJsonArray) {
                    saleListingsElement.asJsonArray.forEach {
                        val listingObject = it.asJsonObject
                        if (listingObject != null) {
                            salesListingsArray.add(ListingHelper.getListingFromGraphJsonObject(listingObject))
                        }
                    }
                }

                val rentListingsElement = listingsObject.get("rentListings")
                if (rentListingsElement != null && rentListingsElement.isJsonArray) {
                    rentListingsElement.asJsonArray.forEach {
                        val listingObject = it.asJsonObject
                        rentListingsArray.add(ListingHelper.getListingFromGraphJsonObject(listingObject))
                    }
                }

                val soldListingsElement = listingsObject.get("soldListings")
                if (soldListingsElement != null && soldListingsElement.isJsonArray) {
                    soldListingsElement.asJsonArray.forEach {
                        val listingObject = it.asJsonObject
                        soldListingsArray.add(ListingHelper.getListingFromGraphJsonObject(listingObject))
                    }
                }

                val rentedListingsElement = listingsObject.get("rentedListings")
                if (rentedListingsElement != null && rentedListingsElement.isJsonArray) {
                    rentedListingsElement.asJsonArray.forEach {
                        val listingObject = it.asJsonObject
                        rentedListingsArray.add(ListingHelper.getListingFromGraphJsonObject(listingObject))
                    }
                }
            }
        }

        // "reviewProfile" supplies the review link, individual reviews, the review count and the
        // rating, and each is read only if present.
        if (jsonObject.get("reviewProfile") != null && jsonObject.get("reviewProfile").isJsonObject) {
            val reviewProfileObject = jsonObject.get("reviewProfile").asJsonObject
            reviewProfileObject?.let {
                if (it.get("url") != null && it.get("url").isJsonPrimitive) {
                    reviewUrl = Uri.parse(it.get("url").asString)
                }
                // Every element of "reviews" becomes one ProfileRecommendation, appended to
                // recommendations.
                if (it.get("reviews")?.isJsonArray == true) {
                    it.get("reviews").asJsonArray.forEach {
                        val profileReviewObject = it.asJsonObject
                        recommendations.add(ProfileRecommendation(profileReviewObject))
                    }
                }
                if (it.get("reviewCount") != null && it.get("reviewCount").isJsonPrimitive) {
                    reviewCount = it.get("reviewCount").asInt
                }
                if (it.get("overallRating") != null && it.get("overallRating").isJsonPrimitive) {
                    // reviewCount and overallRating are nullable, so an absent value stays
                    // distinct from zero.
                    overallRating = it.get("overallRating").asFloat
                }
            }
        }

        // Any non-null element is handed to Gson, and a JSON null deserialises to null, which
        // leaves the existing inclusions unchanged.
        val inclusionsObject = jsonObject.get("inclusions")
        inclusionsObject?.let {
            val inclusions = Gson().fromJson(inclusionsObject, AgentInclusions::class.java)
            inclusions?.let {
                this.inclusions = it
            }
        }

        // An agencyId passed to the constructor wins: with argument "A1" and agency id "B2" it
        // stays "A1", and with a null argument it becomes "B2".
        if (jsonObject.get("agency")?.isJsonObject == true) {
            agency = Agency(jsonObject.get("agency").asJsonObject)
            if (agencyId == null && agency?.agencyId != null) {
                agencyId = agency?.agencyId
            }
        }

        // totalStats is built only when "activity" is an object that holds a "stats" object, and
        // it is given an empty location list.
        if (jsonObject.get("activity")?.let { it.isJsonObject && it.asJsonObject.get("stats")?.isJsonObject == true } == true) {
            val activityObject = jsonObject.get("activity").asJsonObject
            val locationInfoArray = arrayListOf<LocationInfo>()
            totalStats = ProfileStats(activityObject.get("stats").asJsonObject, locationInfoArray)
        }

        // Each membership object is mapped by Gson onto AgentMembership and appended in array
        // order.
        val membershipsElement = jsonObject.get("memberships")
        if (membershipsElement != null && membershipsElement.isJsonArray) {
            membershipsElement.asJsonArray?.forEach { membershipElement ->
                membershipElement.asJsonObject?.let { membershipObject ->
                    val agentMembership = Gson().fromJson(membershipObject, AgentMembership::class.java)
                    memberships.add(agentMembership)
                }

            }
        }

        // Awards are parsed the same way as memberships, into the awards list declared on this
        // class.
        val awardsElement = jsonObject.get("awards")
        if (awardsElement != null && awardsElement.isJsonArray) {
            awardsElement.asJsonArray?.forEach { awardElement ->
                awardElement.asJsonObject?.let { awardObject ->
                    val award = Gson().fromJson(awardObject, AgentAward::class.java)
                    awards.add(award)
                }

            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * agentId and agentName are always present, and agencyId and agency are added only when
     * non-null, so the map holds two to four entries.
     */
    override fun mixPanelEventProperties(): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("agentId", agentId)
            put("agentName", name)
            agencyId?.let { put("agencyId", it) }
            agency?.name?.let { put("agency", it) }
        }
    }

    /**
     * Each field here is read back by the Parcel constructor in the same position, so a field
     * added in one place must be added at the same point in the other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(agentId)
        parcel.writeString(name)
        parcel.writeSerializable(type)
        parcel.writeString(phone)
        parcel.writeParcelable(profileUrl, flags)
        parcel.writeParcelable(photoUrl, flags)
        parcel.writeString(description)
        // The boolean is written as one byte, 1 or 0.
        parcel.writeByte(if (isEmailContactable) 1 else 0)
        parcel.writeString(agencyId)
        parcel.writeParcelable(reviewUrl, flags)
        // writeValue is used so that a null reviewCount or overallRating survives the trip, which
        // writeInt and writeFloat could not do.
        parcel.writeValue(reviewCount)
        parcel.writeValue(overallRating)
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
        parcel.writeTypedList(memberships)
        parcel.writeParcelable(inclusions, flags)
        parcel.writeTypedList(awards)
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    constructor(parcel: Parcel): this() {
        agentId = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        // The cast expects the AgentType written by writeSerializable at the same position.
        type = (parcel.readSerializable() as AgentType)
        phone = parcel.readString()
        profileUrl = parcel.readParcelable(Uri::class.java.classLoader)
        photoUrl = parcel.readParcelable(Uri::class.java.classLoader)
        description = parcel.readString() ?: ""
        isEmailContactable = parcel.readByte().toInt() != 0
        agencyId = parcel.readString()
        reviewUrl = parcel.readParcelable(Uri::class.java.classLoader)
        // readValue gives back either null or the boxed number, matching the nullable field.
        reviewCount = parcel.readValue(Int::class.java.classLoader) as Int?
        overallRating = parcel.readValue(Float::class.java.classLoader) as Float?
        parcel.readTypedList(recommendations, ProfileRecommendation.CREATOR)
        agency = parcel.readParcelable(Agency::class.java.classLoader)
        // readTypedList fills the inherited list in place, using the Listing creator for each
        // item.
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
        parcel.readTypedList(memberships, AgentMembership.CREATOR)
        // On API 33 and above the typed readParcelable overload is used, and older releases read
        // untyped and cast with as?, which yields null on a type mismatch.
        inclusions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable<Parcelable>(AgentInclusions::class.java.classLoader) as? AgentInclusions
        } else {
            parcel.readParcelable(AgentInclusions::class.java.classLoader, AgentInclusions::class.java)
        }
        parcel.readTypedList(awards, AgentAward.CREATOR)
    }

    /**
     * The companion is named CREATOR so that the Android Parcelable machinery finds the static
     * CREATOR field it needs.
     */
    companion object CREATOR : Parcelable.Creator<Agent> {
        override fun createFromParcel(parcel: Parcel): Agent {
            return Agent(parcel)
        }

        override fun newArray(size: Int): Array<Agent?> {
            return arrayOfNulls(size)
        }
    }
}
