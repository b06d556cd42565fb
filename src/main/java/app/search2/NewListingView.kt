/*
 * Contract for a view that toggles loading and receives an optional adapter.
 */
package app.search2

import analytics.SectionAdapter

interface NewListingView {
    fun showLoading()
    fun hideLoading()
    fun setAdapter(child: SectionAdapter?)
}
