/*
 * Filter choices for auction results, each pairing a display title with a lowercase key.
 */
package auction.results

enum class AuctionResultFilter(val title: String, val key: String) {
    VIEW_ALL("View All", "view"),
    SOLD("Sold", "sold"),
    WITHDRAWN("Withdrawn", "withdrawn"),
    PASSED_IN("Passed in", "passed in");
}
