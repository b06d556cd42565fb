package listeners

import au.com.evtevik.model.Listing

/**
 * Receives a listing picked from a scanned street's results.
 */
interface StreetListener {
    fun onListingSelected(listing: Listing?)
}
