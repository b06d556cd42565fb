/*
 * Pairs one agent selection and its tap callback with the listing row layout.
 */
package app.ui.items

import android.view.View
import agents.AgentSelection
import app.binding.ListingRowBinding
import au.com.evtevik.LayoutIds

/**
 * A card for displaying agent info
 */
class AgentModel(val agentModel:AgentSelection, val tappedAction:(AgentSelection)->Unit) : BaseListingModel(LayoutIds.row_listing), HasAction {

    /**
     * Binds the inflated listing row so the AgentViewHolder gets typed access to its views.
     */
    override fun createViewHolder(
        view: View
    ): BaseViewHolder {
        val binding = ListingRowBinding.bind(view)
        return AgentViewHolder(binding)
    }
}
