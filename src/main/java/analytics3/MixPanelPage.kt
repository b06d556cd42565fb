/*
 * Describes a screen for analytics as four values: page type, sub-category, page name and primary
 * category. Secondary constructors derive these values from a property detail, an agency, an agent
 * or a news category. The same values are handed out as a Mixpanel property map or, through
 * InfoCategoryEvent, as GA4 properties. The page also travels through an Android Parcel, where
 * writeToParcel and PageCreator must keep the same field order. equals and hashCode compare all
 * four fields.
 */
package analytics3

import analytics.EventPropertiesSource

import analytics2.InfoCategoryEvent

import android.os.Parcel
import android.os.Parcelable

import app.news.model.NewsCategory

import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.SearchType

import java.util.HashMap

class MixPanelPage(
    private val pageType: PageType,
    private val subCategory: String,
    val pageName: String,
    private val primaryCategory: String,
) : EventPropertiesSource, Parcelable {

    constructor(pageType: PageType, subCategory: PageCategory, pageName: String, primaryCategory: String) : this(
        pageType,
        subCategory.title,
        pageName,
        primaryCategory,
    )

    /**
     * Off-market details map to DETAILS with the past-sales category, and any other search type
     * gives LISTING with the property-details category.
     */
    constructor(detail: PropertyDetail) : this(
        if (detail.searchType == SearchType.OffMarket) PageType.DETAILS else PageType.LISTING,
        (if (detail.searchType == SearchType.OffMarket) PageCategory.PROPERTY_PAST_SALES else PageCategory.PROPERTY_DETAILS).title,
        detail.pageName,
        SearchType.getSearchTypeString(detail.searchType),
    )

    /**
     * The agency itself is never read, so every agency yields the same page.
     */
    constructor(agency: Agency) : this(
        PageType.AGENCY_PROFILE,
        PageCategory.AGENCY_PROFILE.title,
        "Agency Profile",
        "Find an Agent",
    )

    /**
     * Agent A at agency B gives "A - B", and with no agency the name keeps its separator as "A -
     * ".
     */
    constructor(agent: Agent) : this(
        PageType.AGENT_PROFILE,
        PageCategory.AGENT_PROFILE.title,
        agent.name + " - " + (agent.agency?.let { it.name } ?: ""),
        "Find an Agent",
    )

    /**
     * LIVING and ADVICE count as index pages and all others as category pages. A child category C
     * with parent P yields sub-category P and name "P - C - Index".
     */
    constructor(newsCategory: NewsCategory) : this(
        if (listOf(NewsCategory.LIVING, NewsCategory.ADVICE).contains(newsCategory)) PageType.INDEX else PageType.CATEGORY,
        newsCategory.parentCategory?.let { parent -> parent.displayTitle } ?: newsCategory.displayTitle,
        newsCategory.parentCategory?.let { parent -> "${parent.displayTitle} - ${newsCategory.displayTitle} - Index" } ?: "${newsCategory.displayTitle} - Index",
        "Content",
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * pageType is sent by its title, and subCategory goes under the key subCategory1.
     */
    override fun mixPanelEventProperties(): HashMap<String, Any> {
        return hashMapOf(
            "pageType" to pageType.title,
            "pageName" to pageName,
            "subCategory1" to subCategory,
            "primaryCategory" to (primaryCategory),
        )
    }

    override fun ga4EventProperties(): HashMap<String, Any> {
        return InfoCategoryEvent(
            pageType = pageType.title,
            subCategory1 = subCategory,
            primaryCategory = primaryCategory,
            pageName = pageName,
        ).ga4EventProperties()
    }

    /**
     * The type is written by its enum name, not its title, so that PageType.valueOf can restore
     * it; this write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pageType.name)
        dest.writeString(subCategory)
        dest.writeString(pageName)
        dest.writeString(primaryCategory)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<MixPanelPage> = PageCreator()
    }

    class PageCreator : Parcelable.Creator<MixPanelPage> {

        /**
         * A null string fails on !!, and a name that matches no constant makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel): MixPanelPage {
            return MixPanelPage(
                PageType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<MixPanelPage?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MixPanelPage) return false

        if (pageType != other.pageType) return false
        if (subCategory != other.subCategory) return false
        if (pageName != other.pageName) return false
        if (primaryCategory != other.primaryCategory) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pageType.hashCode()
        result = 31 * result + subCategory.hashCode()
        result = 31 * result + pageName.hashCode()
        result = 31 * result + primaryCategory.hashCode()
        return result
    }

    override fun toString(): String {
        return "MixPanelPage(pageType=$pageType, subCategory=$subCategory, pageName=$pageName, primaryCategory=$primaryCategory)"
    }
}
