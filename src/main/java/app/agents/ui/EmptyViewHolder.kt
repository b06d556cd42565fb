/*
 * Supplies a list row that shows no data: EmptyItem inflates the empty item layout and creates
 * this holder, whose bind only runs the base binding.
 */
package app.agents.ui

import android.view.View
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.LayoutIds

/**
 * An empty list item.
 */
class EmptyViewHolder(private val view: View) : BaseViewHolder(view) {

    override fun bind(model: ListItemModel) {
        super.bind(model)
        val divider = model is EmptyItem
    }

    class EmptyItem : ListItemModel(LayoutIds.emptyItem), ViewHolderFactory {
        override fun createViewHolder(view: View): BaseViewHolder {
            return EmptyViewHolder(view)
        }

    }

}
