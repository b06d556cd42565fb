package app.search2

import analytics.SimpleAdapter

/**
 * View side of the new-listing screen: loading indicator toggles and adapter installation.
 */
interface NewListingView {
    fun showLoading()
    fun hideLoading()
    fun setAdapter(adapter: SimpleAdapter)
}
