/*
 * Function object passing a list of listings to the fragment's openTimeAction handler.
 */
package watchlist

import au.com.evtevik.model.Listing

internal class OpenTimeCallback(private val receiver: ShortlistFragment) : (ArrayList<Listing>) -> Unit {
    override fun invoke(openTimes: ArrayList<Listing>) {
        receiver.openTimeAction(openTimes)
    }
}
