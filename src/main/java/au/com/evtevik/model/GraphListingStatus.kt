/*
 * Pairs each listing status with a display title and looks statuses up from text.
 */
package au.com.evtevik.model

/*
* Listing statuses supported in Graph.
*/
enum class GraphListingStatus(val displayTitle: String) {
    FOR_SALE("For Sale"),
    UNDER_OFFER("Under Offer"),
    SOLD("Sold"),
    FOR_RENT("For Rent"),
    UNDER_APPLICATION("Under Application"),
    RENTED("Rented"),
    WITHDRAWN("Withdrawn"),
    POTENTIAL_LISTING("Potential Listing"),
    APPRAISAL("Appraisal");

    companion object {
        /**
         * Compares the constant name, not displayTitle, ignoring case. "under_offer" gives
         * UNDER_OFFER, but "Under Offer" gives null because of the space.
         */
        fun getListingStatusFromString(name: String): GraphListingStatus? {
            for (status in GraphListingStatus.values()) {
                if (status.name.equals(name, ignoreCase = true)) {
                    return status
                }
            }
            return null
        }
    }
}
