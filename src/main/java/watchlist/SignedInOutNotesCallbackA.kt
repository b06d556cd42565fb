/*
 * Function object that calls the fragment's signedInOutNotesAction when invoked.
 */
package watchlist

internal class SignedInOutNotesCallbackA(private val receiver: ShortlistFragment) : () -> Unit {
    override fun invoke() {
        receiver.signedInOutNotesAction()
    }
}
