/*
 * Dialog that lists search types and reports the choice to the fragment tagged
 * "NewlistingFragment". setupList builds one row per type, preselects and scrolls to the
 * listener's current type, and on tap passes the matching SearchType back and dismisses;
 * setupHeader sets the title and onCreateDialog logs a screen view.
 */
package app.showcase

import android.app.Dialog
import android.os.Bundle
import android.widget.ListView
import app.evtevik.propertylist.ListDialogFragment
import app.evtevik.propertylist.SelectionItem
import app.data.FeatureFlags
import analytics.AnalyticsTracking
import au.com.evtevik.R
import au.com.evtevik.View.FontTextView
import au.com.evtevik.model.SearchType

/**
 * Select suburb search criteria
 */
class SuburbBrowseDialogFragment : ListDialogFragment() {
    companion object {
        /**
         * Four base rows; with commercial search enabled three more are appended after them,
         * giving seven.
         */
        private val searchTypes = arrayListOf(
            SearchType.ToBuy, SearchType.ToRent,
            SearchType.ToShare, SearchType.NewHomes
        )
        fun newInstance() = SuburbBrowseDialogFragment()
    }

    interface SearchTypeSelectionListener {
        val searchType: SearchType
        fun onSearchTypeSelected(searchType: SearchType)
    }

    override fun setupList(listView: ListView?) {
        val activity = activity ?: return
        listView ?: return
        // If no fragment has that tag, the list gets no adapter and no click handling.
        activity.supportFragmentManager.findFragmentByTag("NewlistingFragment")
                ?.let {
                    // The tagged fragment must implement SearchTypeSelectionListener, or this cast
                    // throws.
                    val listener = it as SearchTypeSelectionListener
                    val type = listener.searchType
                    val map = HashMap<String, SearchType>()
                    val criteriaList = ArrayList<SelectionItem>()
                    // work on a copy so repeated calls don't keep appending to the shared list
                    val searchTypeOptions = ArrayList(searchTypes)
                    if (!FeatureFlags.isCommercialSearchDisabled()) {
                        searchTypeOptions.addAll(arrayListOf(
                            SearchType.ToBuyCommercial,
                            SearchType.ToRentCommercial,
                            SearchType.ToBuyBusiness
                        ))
                    }
                    for (searchType in searchTypeOptions) {
                        criteriaList.add(SelectionItem(SearchType.getNewListingsSearchTypeString(searchType), false, ""))
                        // The display string is both the row label and the key back to its
                        // SearchType, so a clicked row's name can be turned into a type.
                        map[SearchType.getNewListingsSearchTypeString(searchType)] = searchType
                    }

                    val adapter = SearchTypeDialogAdapter(activity, criteriaList)
                    listView.adapter = adapter
                    // Selection is applied only after the adapter is attached to the list.
                    adapter.selectSearchType(type)

                    val selectedSearchTypeIndex = adapter.findPosition(type)
                    // Posted so the scroll runs after the list has laid out its rows; if the
                    // current type has no row, the index is 0.
                    listView.post { listView.smoothScrollToPosition(selectedSearchTypeIndex) }

                    listView.setOnItemClickListener { _, _, position, _ ->
                        if (position < adapter.count && position > -1) {
                            val selectedItem = adapter.getItem(position)
                            adapter.selectItem(selectedItem)
                            // A name that is null or missing from the map falls back to ToBuy.
                            listener.onSearchTypeSelected(map[selectedItem?.name] ?: SearchType.ToBuy)
                            dismiss()
                        }
                    }
                }
    }

    override fun setupHeader(titleView: FontTextView?) {
        titleView ?: return
        titleView.text = getString(R.string.search_criteria_title)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Logged each time a dialog is created, after the base class builds it.
        AnalyticsTracking.trackScreenView("Suburb Browse - Select Search Type")
        return dialog
    }
}
