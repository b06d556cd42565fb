/*
 * Carries the block map image URI for a list row and creates a BlockMapViewHolder bound to the
 * single_container layout.
 */
package app.listing.cards

import android.net.Uri
import android.view.View
import app.binding.SingleContainerBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.LayoutIds

class BlockMapItem(val blockMapURL: Uri) : ListItemModel(LayoutIds.single_container), ViewHolderFactory {
    override fun createViewHolder(view: View): BaseViewHolder {
        val layout = SingleContainerBinding.bind(view)
        return BlockMapViewHolder(layout)
    }
}
