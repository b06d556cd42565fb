package au.com.evtevik.inspectionplanner

import au.com.evtevik.model.GraphOpenHouseEvent
import au.com.evtevik.model.OpenHouseEvent

/**
 * Both select callbacks default to no-ops, so implementers override only the event kind they use.
 * onDismissed has no default.
 */
interface OpenHouseListener {

    /**
     * Called when an open house event has been selected.
     *
     * @param openHouseEvent - the selected open house event
     * @param listingId - the id of the listing
     */
    fun onOpenHouseSelected(openHouseEvent: OpenHouseEvent, listingId: String) {}

    /**
     * Called when an open house event has been selected.
     *
     * @param openHouseEvent - the selected open house event
     * @param listingId - the id of the listing
     */
    fun onGraphOpenHouseSelected(openHouseEvent: GraphOpenHouseEvent, listingId: String) {}

    fun onDismissed()
}
