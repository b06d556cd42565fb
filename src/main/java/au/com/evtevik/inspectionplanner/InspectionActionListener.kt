/*
 * Declares callbacks for navigating with an optional argument bundle and for reporting an open
 * house event on a listing.
 */
package au.com.evtevik.inspectionplanner

import android.os.Bundle
import au.com.evtevik.model.Listing
import au.com.evtevik.model.OpenHouseEvent
import app.showcase.ListingNavigation

interface InspectionActionListener {
    fun onNavigate(
        listingNavigation: ListingNavigation,
        bundle: Bundle?
    )

    fun onListingEvent(
        event: OpenHouseEvent,
        listing: Listing
    )
}
