/*
 * Tells DiffUtil how to compare list items: identity by identifierForDiffUtil, content by equals.
 */
package app.showcase

import androidx.recyclerview.widget.DiffUtil
import app.diffable.ViewTypeItem

/**
 * Utility class to calculate difference between two sets of [ViewTypeItem]
 *
 */
class ItemDiffCallback : DiffUtil.ItemCallback<ViewTypeItem>() {

    override fun areItemsTheSame(oldItem: ViewTypeItem, newItem: ViewTypeItem): Boolean {
        return oldItem.identifierForDiffUtil == newItem.identifierForDiffUtil
    }

    override fun areContentsTheSame(oldItem: ViewTypeItem, newItem: ViewTypeItem): Boolean {
        // A false result here rebinds the item in place; a false areItemsTheSame instead treats it
        // as removed and inserted.
        return oldItem == newItem
    }
}
