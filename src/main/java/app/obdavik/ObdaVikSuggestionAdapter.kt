/*
 * Selection list for alert suggestions, built on SelectionAdapter, with a helper that selects an
 * item by its name.
 */
package app.obdavik

import android.app.Activity
import app.evtevik.propertylist.SelectionAdapter
import app.evtevik.propertylist.SelectionItem

class ObdaVikSuggestionAdapter(act: Activity, mSelectedItems: ArrayList<SelectionItem>) : SelectionAdapter(act, mSelectedItems) {

    /**
     * Case-insensitive match on name; only the first match is selected, and an unmatched name
     * changes nothing.
     */
    fun selectByName(item: String) {
        for (selectionItem in selectionItems) {
            if (item.equals(selectionItem.name, ignoreCase = true)) {
                super.selectItem(selectionItem)
                break
            }
        }
    }
}
