/*
 * Selection list of search types that finds a SearchType's row by comparing
 * SearchType.getNewListingsSearchTypeString with each item's name, ignoring case.
 */
package app.showcase

import androidx.fragment.app.FragmentActivity
import app.evtevik.propertylist.SelectionAdapter
import app.evtevik.propertylist.SelectionItem
import au.com.evtevik.model.SearchType

/**
 * Show selection off search criteria items
 *
 */
class SearchTypeDialogAdapter internal constructor(
    private val mContext: FragmentActivity,
    items: ArrayList<SelectionItem>
) : SelectionAdapter(mContext, items) {

    fun findPosition(searchType: SearchType): Int {
        for ((pos, selectionItem) in selectionItems.withIndex()) {
            if (SearchType.getNewListingsSearchTypeString(searchType).equals(selectionItem.name, ignoreCase = true)) {
                return pos
            }
        }

        // Returns the first row when no name matches, so a caller that scrolls to the result never
        // gets -1.
        return 0
    }

    fun selectSearchType(searchType: SearchType) {
        for (selectionItem in selectionItems) {
            if (SearchType.getNewListingsSearchTypeString(searchType).equals(selectionItem.name, ignoreCase = true)) {
                super.selectItem(selectionItem)
                // Stops at the first match, so only one row is selected even if names repeat.
                break
            }
        }
    }
}
