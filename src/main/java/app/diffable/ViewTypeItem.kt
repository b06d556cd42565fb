/*
 * List item keyed by a layout resource view type, with a DiffUtil identifier that defaults to
 * NO_ID (-1).
 */
package app.diffable

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.items.ListItemModel

open class ViewTypeItem(
    @LayoutRes viewType: Int,
    val identifierForDiffUtil: Int = RecyclerView.NO_ID.toInt()
) : ListItemModel(viewType)
