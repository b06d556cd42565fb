/*
 * Names each cache subfolder. The title is both the folder name created under the shared cache
 * directory and the key matched, ignoring case, against remote cache config entries.
 */
package app.cache

enum class CacheFolder(val title: String) {
    PROPERTY_DETAIL("PropertDetail"),
    PROPERTY_DETAIL_BY_ADDRESS("PropertyDetailAddress"),
    RESEARCH_DIVISION("ResearchDivision"),
    RESEARCH_DISTRICT("EvleTec"),
    RESEARCH_STREET("ResearchStreet"),
    AGENCY("Agency"),
    AGENT("Agent"),
    SCHOOL_LOCATION_INFO("SchoolLocationInfo"),
    SCHOOL_PROFILE("SchoolProfile"),
    LOCATION_BOUNDARY("LocationBoundary"),
    ARTICLES("Articles"),
    NEAR_BY_SUBURBS("NearbySuburbs"),
    SEARCH_LISTINGS("SearchListings")
}
