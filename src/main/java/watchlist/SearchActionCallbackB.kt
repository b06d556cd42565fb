/*
 * Function object that calls the fragment's searchAction when invoked.
 */
package watchlist

internal class SearchActionCallbackB(private val receiver: ShortlistFragment) : () -> Unit {
    override fun invoke() {
        receiver.searchAction()
    }
}
