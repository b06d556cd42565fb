package au.com.evtevik.model.followproperties

import au.com.evtevik.StringIds
import com.google.gson.annotations.SerializedName
import app.news.model.NewsCategory

enum class FollowedPropertyRelationShip(val badgeTitle: String, val iAmTitle: String) {
    @SerializedName("OWNER")
    OWNER("My property","I own and live in this property"),
    @SerializedName("LANDLORD")
    LANDLORD("My investment property","It’s my investment property"),
    @SerializedName("TENANT")
    TENANT("I'm renting","I’m renting this property"),
    @SerializedName("CURIOUS")
    CURIOUS("Just curious","I’m curious about properties like this");


    /**
     * The when blocks are exhaustive, so adding a constant requires a branch in each of the three
     * mappers.
     */
    fun getPillBackgroundColour(): Int {
        return when(this) {
            OWNER -> StringIds.pillOwner
            LANDLORD -> StringIds.pillLandlord
            TENANT -> StringIds.pillTenant
            CURIOUS -> StringIds.pillCurious
        }
    }

    fun getNewsCategory(): NewsCategory {
        return when(this) {
            OWNER -> NewsCategory.SELLING
            LANDLORD -> NewsCategory.INVESTING
            TENANT -> NewsCategory.RENTING
            CURIOUS -> NewsCategory.ADVICE
        }
    }

    fun getNewsSectionTitle(): String {
        return when(this) {
            OWNER -> "Advice and guides for home owners"
            LANDLORD -> "Advice and guides for investors"
            TENANT -> "Advice and guides for renters"
            CURIOUS -> "Advice, guides and tips"
        }
    }
}
