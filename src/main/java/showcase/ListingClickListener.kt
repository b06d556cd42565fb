package showcase

import au.com.evtevik.model.Listing

/**
 * A host screen that opens a listing tapped in a property list.
 */
interface ListingClickListener {
    fun onListingClicked(listing: Listing)
}
