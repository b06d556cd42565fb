/*
 * Receives a listing id when it is added to or removed from the watchlist.
 */
package app.showcase

interface WatchlistListener {
    fun onListingAdded(listingId: String)
    fun onListingRemoved(listingId: String)
}
