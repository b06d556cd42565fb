/*
 * Function object that calls the fragment's signedOutEmptyInspectionAction when invoked.
 */
package watchlist

internal class SignedOutEmptyInspectionCallback(private val receiver: ShortlistFragment) : () -> Unit {
    override fun invoke() {
        receiver.signedOutEmptyInspectionAction()
    }
}
