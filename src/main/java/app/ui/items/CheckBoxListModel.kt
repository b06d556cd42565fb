/*
 * Row model holding a list of checkable items and a tap callback; it builds a
 * CheckBoxListViewHolder over a ScrollableTabsBinding of the row view.
 */
package app.ui.items

import android.view.View
import app.binding.ScrollableTabsBinding
import au.com.evtevik.LayoutIds

class CheckBoxListModel(
        val items: ArrayList<CheckableItem>,
        val onTapped: (item: CheckableItem) -> Unit) : ListItemModel(LayoutIds.checkBoxListRow), ViewHolderFactory {
    override fun createViewHolder(view: View): BaseViewHolder {
        return CheckBoxListViewHolder(ScrollableTabsBinding.bind(view))
    }
}
