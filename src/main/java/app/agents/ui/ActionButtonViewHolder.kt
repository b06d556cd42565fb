/*
 * Binds a list row with a header title and an action button. The model carries both texts and the
 * click action, and it also creates this view holder from an inflated view. bind ignores any model
 * that is not an ActionButtonModel.
 */
package app.agents.ui

import android.view.View
import app.binding.HeaderButtonBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ItemMarker
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.EvtevikResourceIdsA

/**
 * Displays a title, and a button.
 */
class ActionButtonViewHolder(private val binding: HeaderButtonBinding) : BaseViewHolder(binding.root) {
    override fun bind(model: ListItemModel) {
        if (model is ActionButtonModel) {
            binding.header.text = model.title
            binding.actionButton.text = model.buttonTitle
            // The listener is replaced on each bind, so a recycled row runs only the action of the
            // model bound last.
            binding.actionButton.setOnClickListener {
                model.action()
            }
        }
    }

    /**
     * Data model for the view holder.
     */
    class ActionButtonModel(val title: String, val buttonTitle: String, override val action: () -> Unit) :
            ListItemModel(EvtevikResourceIdsA.Z1), ViewHolderFactory, ItemMarker {
        override fun createViewHolder(view: View): BaseViewHolder {
            return ActionButtonViewHolder(HeaderButtonBinding.bind(view))
        }
    }
}
