/*
 * The two kinds of open house event, with a case-insensitive name lookup: "auction" gives AUCTION,
 * and any unmatched string gives null.
 */
package au.com.evtevik.model

enum class GraphOpenHouseEventType {
    INSPECTION,
    AUCTION;

    companion object {
        fun getGraphOpenHouseEvenTypeFromString(name: String): GraphOpenHouseEventType? {
            for (openHouseEventType in values()) {
                if (openHouseEventType.name.equals(name, true)) {
                    return openHouseEventType
                }
            }
            return null
        }
    }
}
