/*
 * Lists page types. MixPanelPage reports each entry's title but parcels the constant name, so
 * renaming a constant breaks restoring parcels written under the old name.
 */
package analytics3

enum class PageType(val title: String) {
    LISTING("Listing"),
    AGENCY_PROFILE("Agency Profile"),
    AGENT_PROFILE("Agent Profile"),
    SEARCH_PAGE("Search Page"),
    INDEX("Index"),
    DETAILS("Details"),
    STREET("Street"),
    DISTRICT("District"),
    SUBURB("Suburb"),
    PROPERTIES_ON_STREET("Properties on Street"),
    STREETS_IN_SUBURB("Streets in Suburb"),
    INSIGHT_MAP("Insights Map"),
    TAG("Tag"),
    CATEGORY("Category"),
    ARTICLE("Article"),
    AUTHOR("Author"),
    LANDING("Landing"),
    AUCTION_RESULTS("Auction Results")
}
