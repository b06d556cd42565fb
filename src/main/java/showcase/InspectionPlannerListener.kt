package showcase

import au.com.evtevik.model.Listing
import au.com.evtevik.model.OpenHouseEvent

/**
 * A screen that shows a day of planned inspections on a map.
 */
interface InspectionPlannerListener {
    /** The listings planned for the day, live. */
    fun getSelectedListings(): MutableList<Listing>

    fun refreshMap()

    fun removeInspection(property: Listing?, openHouseEvent: OpenHouseEvent)
}
