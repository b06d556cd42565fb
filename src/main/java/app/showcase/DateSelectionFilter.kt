/*
 * Looks up and selects items in the inherited selection list whose name matches a given date
 * format string, ignoring case.
 */
package app.showcase

import androidx.fragment.app.FragmentActivity
import app.evtevik.propertylist.SelectionAdapter
import app.evtevik.propertylist.SelectionItem

class DateSelectionFilter(mContext: FragmentActivity, mSelectedItems: ArrayList<SelectionItem>) : SelectionAdapter(mContext, mSelectedItems) {

    private val context: FragmentActivity = mContext

    fun getIndexOfDate(dateFormat: String): Int {
        // Returns the first case-insensitive match, or -1 when no item name matches.
        return selectionItems.indexOfFirst { dateFormat.equals(it.name, true) }
    }

    fun selectByDate(dateFormat: String) {
        selectionItems.find { dateFormat.equals(it.name, true) }?.let {
            super.selectItem(it)
        }
    }
}
