package showcase

import au.com.evtevik.activity.PageSource
import au.com.evtevik.model.Listing

/**
 * Hears from a results map: when it is ready, and when a listing's callout is opened or closed.
 */
interface Section {
    /** The map has been set up. */
    fun onMapInitialised() {}

    fun onListingSelected(listing: Listing?, viewSource: PageSource)

    fun onCalloutClosed(listing: Listing?)
}
