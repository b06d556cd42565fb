/*
 * Function object that calls the fragment's pastInspectionAction when invoked.
 */
package watchlist

internal class PastInspectionCallbackB(private val receiver: ShortlistFragment) : () -> Unit {
    override fun invoke() {
        receiver.pastInspectionAction()
    }
}
