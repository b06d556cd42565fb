/*
 * Callbacks a listing screen sends to its host. Save toggles, listing clicks and location searches
 * must be implemented; search requests, long presses and unknown events default to doing nothing.
 */
package app.listing.ui

import android.widget.CheckBox
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.Listing
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.SearchType

interface ListingActionListener {
    fun onListingSaveToggled(listing: Listing, checkBox: CheckBox?)
    fun onListingClicked(listing: Listing, position: Int, localityName: String, viewSource: PageSource)
    fun onSearchRequested(searchParams: SearchParameters?) {}
    fun onListingLongPress(listing: Listing?) {}
    fun onUnknownEvent() {}
    fun onLocationSearch(locationInfo: LocationInfo, searchType: SearchType)
}
