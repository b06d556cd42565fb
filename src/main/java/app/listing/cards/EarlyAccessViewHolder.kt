/*
 * Shows the first agent of the early-access property's first agency, with the photo cropped to a
 * circle, the agent name as title and the agency name below.
 */
package app.listing.cards

import app.binding.ListRowBinding
import app.glide.GlideApp
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel

class EarlyAccessViewHolder(private val binding: ListRowBinding) : BaseViewHolder(binding.root) {
    override fun bind(model: ListItemModel) {
        if (model !is EarlyAccessItem) return
        val context = binding.root.context
        // A missing property, agency or agent stops binding early, and the row stays as last
        // bound.
        val property = model.earlyAccess.property ?: return
        val agency = property.agencies.firstOrNull() ?: return
        val agent = agency.agents.firstOrNull() ?: return
        GlideApp.with(context)
            .load(agent.photoUrl)
            .circleCrop()
            .into(binding.iconView)
        binding.titleText.text = agent.name
        binding.firstText.text = model.earlyAccess.property?.agencies?.getOrNull(0)?.name
        binding.iconView.setPadding(0, 0, 0, 0)
    }
}
