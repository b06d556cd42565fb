/*
 * Function object passing listing ids and the tapped checkbox to the fragment's watchlistAction
 * handler.
 */
package watchlist

import android.widget.CheckBox

internal class WatchlistActionCallback(private val receiver: ShortlistFragment) : (String, CheckBox) -> Unit {
    override fun invoke(listingIds: String, checkBox: CheckBox) {
        receiver.watchlistAction(listingIds, checkBox)
    }
}
