/*
 * Adds lookups by sort type to the selection list adapter: each method turns a WatchlistSortType
 * into its display string through the activity's resources and compares it case-insensitively with
 * item names.
 */
package watchlist

import androidx.fragment.app.FragmentActivity
import app.evtevik.propertylist.SelectionAdapter
import app.evtevik.propertylist.SelectionItem
import java.util.ArrayList

class SortTypeAdapter(activity: FragmentActivity, mSelectedList: ArrayList<SelectionItem>) :
    SelectionAdapter(activity, mSelectedList) {

    fun selectSortType(watchlistSortType: WatchlistSortType) {

        val searchTypeString = activity.getString(watchlistSortType.sortTypeNameResId);


        // Marks only the first matching item; this method does not clear other items, and nothing
        // changes when no name matches.
        for (listingProperty in selectionItems) {
            if (listingProperty.name.equals(searchTypeString, ignoreCase = true)) {
                listingProperty.isSelected = true
                break
            }
        }
    }

    fun indexOfSortType(watchlistSortType: WatchlistSortType): Int {

        val searchTypeString = activity.getString(watchlistSortType.sortTypeNameResId);

        // Example: with three items and the match on the second, the loop returns 1; with no match
        // it runs out and returns 3, one past the last index.
        var i = 0
        for (listingProperty in selectionItems) {
            if (listingProperty.name.equals(searchTypeString, ignoreCase = true)) {
                return i
            }
            i++
        }

        // Not found: the number of items
        return i
    }

}
