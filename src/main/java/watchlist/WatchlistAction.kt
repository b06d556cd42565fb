/*
 * Names the kind of request made against the watchlist.
 */
package watchlist

enum class WatchlistAction {
    FETCH,
    ADD,
    REMOVE
}
