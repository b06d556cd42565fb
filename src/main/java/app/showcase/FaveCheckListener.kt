package app.showcase

/**
 * The watchlist star's listener under the name the listing cards use for it.
 */
typealias FaveCheckListener = WatchlistToggleListener
