/*
 * Builds unselected rows, with empty extra info, from plain sort names, and marks the row whose
 * name equals a sort type's short alias string.
 */
package app.evtevik.propertylist

import android.app.Activity
import au.com.evtevik.model.SortType

class SortSelectionAdapter(activity: Activity, values: List<String>) :SelectionAdapter(activity, ArrayList()){
    init {
        for (name: String in values) {
            selectionItems.add(SelectionItem(name, false, ""))
        }
    }

    /**
     * Returns the index of the matching row, or the row count when none matches. For example,
     * three rows with a match on the second return 1. With an alias resource of -1 or below, the
     * counter never moves and 0 is returned.
     */
    fun indexOfSortType(sortType: SortType):Int{
        var i = 0
        for (sortObject: SelectionItem in selectionItems) {
            if (sortType.getShortAliasNameResource() > -1){
                if (sortObject.name == activity.getString(sortType.getShortAliasNameResource()) ){
                    return i
                }
                i++
            }
        }
        return i
    }

    fun selectSortType(sortType: SortType) {
        // a negative index falls back to the first item
        val index: Int = indexOfSortType(sortType).let {
            if (it < 0) 0 else it
        }
        // A row-count index gives null here, so nothing is selected.
        val selectedItem: SelectionItem? = selectionItems.getOrNull(index)
        selectedItem?.let {
            selectedItem.isSelected = true
            notifyDataSetChanged()
        }
    }

}
