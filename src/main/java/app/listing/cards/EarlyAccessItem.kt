/*
 * Wraps a GraphEarlyAccess for a list_row row and creates an EarlyAccessViewHolder from the bound
 * row view when the list needs one.
 */
package app.listing.cards

import android.view.View
import app.binding.ListRowBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.LayoutIds
import au.com.evtevik.model.GraphEarlyAccess

class EarlyAccessItem(val earlyAccess: GraphEarlyAccess) : ListItemModel(LayoutIds.list_row), ViewHolderFactory {
    override fun createViewHolder(view: View): BaseViewHolder {
        val listRowBinding = ListRowBinding.bind(view)
        return EarlyAccessViewHolder(listRowBinding)
    }
}
