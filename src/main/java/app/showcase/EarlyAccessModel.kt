/*
 * List item for the early-access card: it binds the card layout through LottieCardBinding into an
 * EarlyAccessViewHolder and exposes the constructor callback as its action, which that holder runs
 * when the card is clicked.
 */
package app.showcase

import android.view.View
import app.binding.LottieCardBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ItemMarker
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.LayoutIds
import au.com.evtevik.model.GraphEarlyAccess

class EarlyAccessModel(val earlyAccess: GraphEarlyAccess, private val actionCallback: () -> Unit) : ListItemModel(LayoutIds.earlyAccessCard), ViewHolderFactory, ItemMarker {
    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = LottieCardBinding.bind(view)
        return EarlyAccessViewHolder(binding)
    }

    override val action: () -> Unit
        get() = actionCallback
}
