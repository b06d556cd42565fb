/*
 * Callback for a listing being chosen, identified by its string id.
 */
package app.ui.items

interface ListingListener {

    fun onListingSelected(listingId: String)
}
