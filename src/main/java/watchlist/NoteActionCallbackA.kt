/*
 * Function object that hands a tapped listing to the fragment's noteAction handler.
 */
package watchlist

import au.com.evtevik.model.Listing

internal class NoteActionCallbackA(private val receiver: ShortlistFragment) : (Listing) -> Unit {
    override fun invoke(listing: Listing) {
        receiver.noteAction(listing)
    }
}
