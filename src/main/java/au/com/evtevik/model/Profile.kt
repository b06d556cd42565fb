/*
 * Stores profile data shared by concrete subclasses: contact details, rating, stats, memberships,
 * articles and four listing buckets. Each bucket pairs a total count, such as salesCount, with a
 * loaded list, such as salesListingsArray. AgentAgencyPropertyType selects the bucket in every
 * type-based method. These methods return the list or count, report whether more listings exist or
 * must be fetched, and derive the types worth showing from nonzero counts. setListings replaces a
 * bucket's loaded contents, and later checks compare that loaded size with the total.
 */
package au.com.evtevik.model

import analytics.DateTextUtils
import android.net.Uri
import android.os.Parcelable
import app.agents.ui.AgentAgencyPropertyType
import app.editorial.Article
import au.com.evtevik.model.findanagent.AgentInclusions
import au.com.evtevik.model.profiles.AgentMembership
import au.com.evtevik.model.profiles.ProfileRecommendation

abstract class Profile : Parcelable {
    var profileUrl: Uri? = null
    var overallRating: Float? = null
    var reviewCount: Int? = null

    var totalStats: ProfileStats? = null

    var salesCount: Int = 0
    var soldCount: Int = 0
    var rentCount: Int = 0
    var rentedCount: Int = 0

    var inclusions: AgentInclusions? = null

    var locationStats: ProfileStats? = null

    /**
     * These lists are vals changed in place, so references held elsewhere keep seeing the current
     * contents.
     */
    val recommendations = ArrayList<ProfileRecommendation>()
    val salesListingsArray = ArrayList<Listing>()
    val soldListingsArray = ArrayList<Listing>()
    val rentListingsArray = ArrayList<Listing>()
    val rentedListingsArray = ArrayList<Listing>()

    val articleList = ArrayList<Article>()

    var reviewUrl: Uri? = null
    var isEmailContactable: Boolean = false
    var phone: String? = null
    var name: String = ""
    var description: String = ""

    var memberships: ArrayList<AgentMembership> = ArrayList()

    /**
     * Returns the live list, not a copy, so changes made by the caller change the profile.
     */
    fun getListingsForType(agentAgencyPropertyType: AgentAgencyPropertyType): ArrayList<Listing> {
        return when (agentAgencyPropertyType) {
            AgentAgencyPropertyType.FOR_SALE -> salesListingsArray
            AgentAgencyPropertyType.FOR_RENT -> rentListingsArray
            AgentAgencyPropertyType.SOLD -> soldListingsArray
            AgentAgencyPropertyType.RENTED -> rentedListingsArray
        }
    }

    /**
     * A null phone is never valid; otherwise DateTextUtils.isValidInput decides.
     */
    val hasValidPhone: Boolean get() {
        val agentPhone = phone
        return if (agentPhone != null) {
            DateTextUtils.isValidInput(agentPhone)
        } else {
            false
        }
    }

    /**
     * Based on how many listings are loaded: 3 loaded gives true, and 2 gives false.
     */
    fun hasFetchAdditionalListings(type: AgentAgencyPropertyType): Boolean {
        return when (type) {
            AgentAgencyPropertyType.FOR_SALE -> salesListingsArray.size > 2
            AgentAgencyPropertyType.FOR_RENT -> rentListingsArray.size > 2
            AgentAgencyPropertyType.SOLD -> soldListingsArray.size > 2
            AgentAgencyPropertyType.RENTED -> rentedListingsArray.size > 2
        }
    }

    /**
     * Unlike hasFetchAdditionalListings, this uses the reported total, so it can be true before
     * any listing is loaded.
     */
    fun hasMoreListingFor(type: AgentAgencyPropertyType): Boolean {
        return when (type) {
            AgentAgencyPropertyType.FOR_SALE -> salesCount > 2
            AgentAgencyPropertyType.FOR_RENT -> rentCount > 2
            AgentAgencyPropertyType.SOLD -> soldCount > 2
            AgentAgencyPropertyType.RENTED -> rentedCount > 2
        }
    }

    /**
     * Removes Unicode space separators first, so "04 12 345 678" becomes "0412345678" and matches
     * the "04" prefix; "+61 4..." likewise matches "+614". A null phone gives false.
     */
    fun isSMSContactable(): Boolean {
        val thePhone = phone
            ?.replace("\\p{Zs}+".toRegex(), "")

        return thePhone != null && (thePhone.startsWith("04") || thePhone.startsWith("+614"))
    }

    fun listingCount(type: AgentAgencyPropertyType): Int {
        return when (type) {
            AgentAgencyPropertyType.FOR_SALE -> salesCount
            AgentAgencyPropertyType.FOR_RENT -> rentCount
            AgentAgencyPropertyType.SOLD -> soldCount
            AgentAgencyPropertyType.RENTED -> rentedCount
        }
    }

    /**
     * The bucket is cleared before the new items are added. Passing the same list that
     * getListingsForType returned for this type therefore leaves the bucket empty.
     */
    fun setListings(listings: List<Listing>, type: AgentAgencyPropertyType) {
        when (type) {
            AgentAgencyPropertyType.FOR_SALE -> {
                salesListingsArray.clear()
                salesListingsArray.addAll(listings)
            }
            AgentAgencyPropertyType.FOR_RENT -> {
                rentListingsArray.clear()
                rentListingsArray.addAll(listings)
            }
            AgentAgencyPropertyType.SOLD -> {
                soldListingsArray.clear()
                soldListingsArray.addAll(listings)
            }
            AgentAgencyPropertyType.RENTED -> {
                rentedListingsArray.clear()
                rentedListingsArray.addAll(listings)
            }
        }
    }

    /**
     * True whenever the loaded size differs from the total. For example, salesCount 10 with 3
     * loaded gives true, and 10 with 10 loaded gives false.
     */
    fun shouldCallNetworkForMoreListings(selectedAgentProfileType: AgentAgencyPropertyType): Boolean {
        return when (selectedAgentProfileType) {
            AgentAgencyPropertyType.FOR_SALE -> salesCount != salesListingsArray.size
            AgentAgencyPropertyType.FOR_RENT -> rentCount != rentListingsArray.size
            AgentAgencyPropertyType.SOLD -> soldCount != soldListingsArray.size
            AgentAgencyPropertyType.RENTED -> rentedCount != rentedListingsArray.size
                                                                        }
    }

    /** The listing types that the profile has, as validPropertyTypes gives them. */
    val validTypes: ArrayList<AgentAgencyPropertyType> get() = validPropertyTypes()

    /**
     * Builds a new list on each call, in the fixed order FOR_SALE, FOR_RENT, SOLD, RENTED, keeping
     * only types with a count above zero. For example, salesCount 5 and soldCount 2 give
     * [FOR_SALE, SOLD].
     */
    fun validPropertyTypes(): ArrayList<AgentAgencyPropertyType> {
        val latestValidPropertyTypes = ArrayList<AgentAgencyPropertyType>()

        if (salesCount > 0) {
            latestValidPropertyTypes.add(AgentAgencyPropertyType.FOR_SALE)
        }
        if (rentCount > 0) {
            latestValidPropertyTypes.add(AgentAgencyPropertyType.FOR_RENT)
        }
        if (soldCount > 0) {
            latestValidPropertyTypes.add(AgentAgencyPropertyType.SOLD)
        }
        if (rentedCount > 0) {
            latestValidPropertyTypes.add(AgentAgencyPropertyType.RENTED)
        }

        return latestValidPropertyTypes
    }
}
