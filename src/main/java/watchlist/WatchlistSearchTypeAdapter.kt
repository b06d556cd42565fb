/*
 * Selection adapter for the watchlist search-type list that can mark the row matching a given
 * search type.
 */
package watchlist

import android.app.Activity
import app.evtevik.propertylist.SelectionAdapter
import app.evtevik.propertylist.SelectionItem
import au.com.evtevik.model.SearchType
import java.util.ArrayList

/**
 *
 * subclass created, as we need to add an extra functionality to select search mode
 */
class WatchlistSearchTypeAdapter(context: Activity, mSelectionList: ArrayList<SelectionItem>) :
    SelectionAdapter(context, mSelectionList) {

    fun selectSearchType(searchType: SearchType?) {

        // Null maps to the "All properties" label used for the dialog's first row; only the first
        // case-insensitive match is marked, and other rows are left as they are.
        val searchTypeString = if (searchType == null) "All properties" else SearchType.getWatchlistSearchTypeString(searchType)

        for (listingProperty in selectionItems) {
            if (listingProperty.name.equals(searchTypeString, ignoreCase = true)) {
                listingProperty.isSelected = true
                break
            }
        }
    }
}
