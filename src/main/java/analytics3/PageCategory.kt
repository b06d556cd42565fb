/*
 * Maps page categories to the display titles that MixPanelPage reports as its sub-category, so
 * editing a title changes the reported value.
 */
package analytics3

enum class PageCategory(val title: String) {
    AGENCY_PROFILE("Agency Profile"),
    AGENT_PROFILE("Agent Profile"),
    PROPERTY_DETAILS("Property Details"),
    AGENCY_SEARCH_RESULTS("Agency Search Results"),
    PLANNER("Inspection Planner page"),
    /**
     * Used for off-market property details.
     */
    PROPERTY_PAST_SALES("Property & Past Sales"),
    BROWSE_RESULTS("Browse Results"),
    BROWSE_NEW_LISTINGS("Browse New Listings"),
    MFP_OVERVIEW("My Followed Properties - Overview page"),
    MFP_LOCAL_MARKET("My Followed Properties - Local Market page"),
    MFP_SUBURB_PROFILE("My Followed Properties - Suburb Profile page")
}
