/*
 * Function object that hands a tapped listing to the fragment's detail-screen handler.
 */
package watchlist

import au.com.evtevik.model.Listing

internal class ShowDetailCallback(private val receiver: ShortlistFragment) : (Listing) -> Unit {
    override fun invoke(listing: Listing) {
        receiver.showDetailScreen(listing)
    }
}
