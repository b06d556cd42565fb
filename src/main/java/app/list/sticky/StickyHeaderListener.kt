package app.list.sticky

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.items.BaseViewHolder

/**
 * The listener to create the header for a list.
 */
interface StickyHeaderListener {
    /**
     * Whether the item at the given position is a header.
     */
    fun isHeaderPosition(itemPosition: Int): Boolean

    /**
     * Return an individual view holder for the header.
     */
    fun createHeaderViewHolder(
        parent: RecyclerView,
        headerPosition: Int
    ): BaseViewHolder?

    /**
     * bind a header view holder after creation.
     */
    fun bindHeaderView(rowViewHolder: BaseViewHolder?, headerPosition: Int): View?

    /**
     * Returns the position of the header of the row.
     */
    fun getHeaderPositionForItem(itemPosition: Int): Int?
}
