/*
 * Two kinds of calendar entry, each with a display title.
 */
package analytics3

enum class CalendarItemType(val  title : String) {
    INSPECTION("Inspection"),
    AUCTION("Auction")
}
