/*
 * Hooks through which a consumer gets listings or hears of login, refresh or empty states.
 */
package watchlist

import au.com.evtevik.model.Listing
import java.util.ArrayList

interface WatchlistCallback {
    fun onListingsReturned(listings: ArrayList<Listing>)
    fun onLoginRequired()
    fun onRefreshRequired()
    fun onEmptyWatchlist()
}
