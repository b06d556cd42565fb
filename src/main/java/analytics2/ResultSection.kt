package analytics2

/**
 * The results section a listing was shown in, sent as the "pageSection" property.
 */
enum class ResultSection(val sectionName: String) {
    FEATURED_RESULTS("Featured results"),
    SIMILAR_PROPERTIES("Similar properties"),
    MAP_VIEW("Map view")
}
