/*
 * Fixed choices for how recently a listing went up, each titled.
 */
package analytics3

enum class ListingDate(val  title : String) {
    TOADY("Today"),
    YESTERDAY("Yesterday"),
    LAST_WEEK("Within last week"),
    SPECIFIC_DATE("Specific date"),
}
