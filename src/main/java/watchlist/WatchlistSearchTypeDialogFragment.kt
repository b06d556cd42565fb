/*
 * Dialog that lets the user choose which search type the watchlist shows. When the list is set up
 * it takes the fragment tagged "WatchlistFragment" as its listener, loads the saved params, builds
 * one row for "All properties" plus one per offered SearchType, and marks the saved type's row. A
 * tap dismisses the dialog, selects the row and passes that row's SearchType, or null for the "All
 * properties" row, to the listener.
 */
package watchlist

import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import app.evtevik.propertylist.ListDialogFragment
import app.evtevik.propertylist.SelectionItem
import app.data.FeatureFlags
import au.com.evtevik.StringResources
import au.com.evtevik.View.FontTextView
import au.com.evtevik.model.SearchType
import java.util.ArrayList
import java.util.HashMap

class WatchlistSearchTypeDialogFragment : ListDialogFragment() {

    /**
     * Set in setupList from the tagged fragment; if no such fragment is found it stays null and
     * setupList returns before building any rows.
     */
    private var listener: OnSearchTypeSelectedListener? = null
    private val paramsStore = WatchlistParamsStore()


    override fun setupList(listView: ListView?) {
        val activity = activity ?: return

        val baseFragment = activity.getSupportFragmentManager().findFragmentByTag("WatchlistFragment")
        if (baseFragment != null) {
            listener = baseFragment as WatchlistFragment
        }

        // Loading writes defaults back when none are stored, so opening this dialog can save
        // params.
        val params = paramsStore.loadParams(activity)


        listView ?: return
        val currentActivity = this.activity ?: return
        // A local non-null copy lets the click handler call the listener without null checks.
        val listener = listener ?: return

        val selectionItems = ArrayList<SelectionItem>()
        // Maps each row to its search type; the "All properties" row has no entry, so looking it
        // up yields null.
        val selectedTypes = HashMap<SelectionItem, SearchType>()

        val allItems = SelectionItem("All properties", false, "")
        selectionItems.add(allItems)
        for (searchType in SearchType.values()) {
            // Skips types this list never offers and, in a residential-only build, the commercial
            // and business types.
            if (searchType == SearchType.NewHomes
                    || searchType == SearchType.Sold
                    || searchType == SearchType.OffMarket
                    || searchType == SearchType.EarlyAccess
                    || searchType == SearchType.Rented
                    || FeatureFlags.isResidentialOnly() &&
                    (searchType == SearchType.ToBuyCommercial
                            || searchType == SearchType.ToBuyBusiness
                            || searchType == SearchType.ToRentCommercial)) {
                continue
            }
            val name = SearchType.getWatchlistSearchTypeString(searchType)
            val selectionItem = SelectionItem(name, false, "")
            selectionItems.add(selectionItem)
            selectedTypes[selectionItem] = searchType
        }

        val adapter = WatchlistSearchTypeAdapter(currentActivity, selectionItems)
        listView.adapter = adapter
        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val selectionItem = adapter.getItem(position) ?: return@OnItemClickListener
            // Select this item in the adapter
            dismiss()
            adapter.selectItem(selectionItem)
            // Pass selected search type to listener
            val selectedType = selectedTypes[selectionItem]
            listener.onSearchTypeSelected(selectedType)
        }

        // Runs after the adapter is attached and marks the row for the saved type; a saved type
        // with no row leaves nothing marked.
        adapter.selectSearchType(params.searchType)
    }

    override fun setupHeader(titleView: FontTextView?) {
        titleView ?: return
        titleView.text = getString(StringResources.watchlistSearchTypeTitle)
    }

    interface OnSearchTypeSelectedListener {
        /**
         * @param searchType is null for All properties selection item
         */
        fun onSearchTypeSelected(searchType: SearchType?)
    }

    companion object {
        /**
         * Takes no arguments; the dialog gets its state from preferences and the tagged fragment
         * when setupList runs.
         */
        fun newInstance(): WatchlistSearchTypeDialogFragment {
            return WatchlistSearchTypeDialogFragment()
        }
    }
}
