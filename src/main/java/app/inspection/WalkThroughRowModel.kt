/*
 * Describes a walk-through row with an optional video item, an optional tour item and a click
 * action for each. It provides the walk_through_row layout and builds a WalkThroughViewHolder over
 * a GalleryBinding2 of the inflated view.
 */
package app.inspection

import android.net.Uri
import android.view.View
import au.com.evtevik.ColorIds
import au.com.evtevik.LayoutIds
import au.com.evtevik.model.GraphMediaItem
import app.binding.GalleryBinding2
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory

data class WalkThroughRowModel(
    val mediaItem: GraphMediaItem?,
    val tourItem: GraphMediaItem?,
    val modelBackgroundColor: Int = ColorIds.row_background,
    val videoAction: (Uri) -> Unit,
    val tourAction: (Uri) -> Unit,
) : ListItemModel(LayoutIds.walk_through_row), ViewHolderFactory {

    /**
     * Returns row_background unless another colour was passed to the constructor.
     */
    override fun backgroundColor(): Int = modelBackgroundColor

    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = GalleryBinding2.bind(view)
        return WalkThroughViewHolder(binding)
    }
}
