/*
 * Shows a list dialog of sort choices for the watchlist. It builds the choices from the search
 * type in the stored params, then marks and scrolls to the stored sort type. A tapped choice is
 * reported to a listener. The listener is looked up in onCreateDialog from the fragment tagged
 * "WatchlistFragment", so it must be set there before any click can be handled. setupList gives
 * the click handler a map from each list item back to its enum value.
 */
package watchlist

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import au.com.evtevik.StringResources
import au.com.evtevik.View.FontTextView
import app.evtevik.propertylist.ListDialogFragment
import app.evtevik.propertylist.SelectionItem

public class WatchlistSortDialogFragment : ListDialogFragment() {

    private var listener: SortSelectionListener? = null
    private val sortArgsReader: WatchlistParamsStore = WatchlistParamsStore()

    override fun setupList(listView: ListView?) {
        listView?.let { listView ->
            activity?.let { activity ->
                val sortArgs = sortArgsReader.loadParams(activity)
                val sortItems = arrayListOf<SelectionItem>()
                // List items carry only their label text, so this map is what turns a tapped item
                // back into its WatchlistSortType.
                val sortMap = hashMapOf<SelectionItem, WatchlistSortType>()

                val sortTypes = WatchlistSortType.sortTypesFor(sortArgs.searchType)
                sortTypes.forEach { sortType ->
                    val pos = getString(sortType.sortTypeNameResId)
                    val sortItem = SelectionItem(pos, false, "")
                    sortItems.add(sortItem)
                    sortMap[sortItem] = sortType
                }

                val listAdapter = SortTypeAdapter(activity, sortItems)
                listView.adapter = listAdapter
                listAdapter.selectSortType(sortArgs.sortType)

                val sortListPos = listAdapter.indexOfSortType(sortArgs.sortType)
                // Posting defers the scroll until the layout work queued for the newly set adapter
                // has run, so the target row can be reached.
                listView.post {
                    scrollToPosition(listView, sortListPos)
                }

                listView.setOnItemClickListener { parent, view, position, id ->
                    onSortItemClicked(listAdapter, this, sortMap, parent, view, position, id)
                }
            }
        }
    }

    override fun setupHeader(titleView: FontTextView?) {
        titleView?.let {
            it.text = getString(StringResources.sort_by)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val activity = activity ?: return super.onCreateDialog(savedInstanceState)

        // Set listener
        val fragManager = activity.supportFragmentManager
        val watchlistFragment = fragManager.findFragmentByTag("WatchlistFragment")

        // Only a fragment with this tag becomes the listener, and it must be a WatchlistFragment
        // or the cast throws. With no such fragment the listener stays null and taps do nothing.
        watchlistFragment?.let { listener = it as WatchlistFragment }

        return dialog
    }

    private fun scrollToPosition(listView: ListView, position: Int) {
        listView.smoothScrollToPosition(position)
    }

    private fun onSortItemClicked(
        listAdapter: SortTypeAdapter,
        fragment: WatchlistSortDialogFragment,
        sortMap: HashMap<SelectionItem, WatchlistSortType>,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val selectedItem = listAdapter.getItem(position) ?: return

        // Without a listener the dialog stays open and nothing is reported.
        fragment.listener?.let { sortListener ->
            fragment.dismiss()
            val sortType = sortMap.get(selectedItem)
            // An item missing from the map falls back to PRICE_LOW_TO_HIGH, which is also the
            // first entry of every list that sortTypesFor builds.
            sortListener.onSortSelected(sortType ?: WatchlistSortType.PRICE_LOW_TO_HIGH)
        }
    }

    public interface SortSelectionListener {
        public fun onSortSelected(sortType: WatchlistSortType)
    }

    public companion object {
        public fun newInstance(): WatchlistSortDialogFragment {
            return WatchlistSortDialogFragment()
        }
    }
}
