package analytics2

import analytics.EventPropertiesSource

/**
 * The page an event belongs to: site section, categories, page type and name, and the listing.
 * Only the fields that are set are sent.
 */
data class InfoCategoryEvent(
    val siteSection: String? = null,
    val siteSubSection: String? = null,
    val primaryCategory: String? = null,
    val subCategory1: String? = null,
    val pageType: String? = null,
    val subCategory2: String? = null,
    val pageName: String? = null,
    val listingId: String? = null,
) : EventPropertiesSource {

    override fun ga4EventProperties(): HashMap<String, Any> {
        val properties = HashMap<String, Any>()
        siteSection?.let { properties["site_section"] = it }
        siteSubSection?.let { properties["site_sub_section"] = it }
        primaryCategory?.let { properties["primary_category"] = it }
        subCategory1?.let { properties["sub_category_1"] = it }
        pageType?.let { properties["page_type"] = it }
        subCategory2?.let { properties["sub_category_2"] = it }
        pageName?.let { properties["page_name"] = it }
        listingId?.let { properties["listing_id"] = it }
        return properties
    }

    override fun mixPanelEventProperties(): HashMap<String, Any> = ga4EventProperties()
}
