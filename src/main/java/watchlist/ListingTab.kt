/*
 * Enumerates five shortlist tabs, each with a display label, plus a lookup by constant name or
 * label.
 */
package watchlist

enum class ListingTab(val label: String) {
    LISTINGS("Listings"),
    INSPECTIONS("Inspections"),
    NOTES("Notes"),
    ENQUIRED("Enquired"),
    VIEWED("Viewed");

    companion object {
        fun findByNameOrLabel(name: String?): ListingTab? {
            // A null or unmatched input returns null.
            return entries.firstOrNull { (name == it.name || name == it.label) }
        }
    }
}
