/*
 * Binds an AgencySelection into the shared listing row layout: the logo, name and second address
 * line, with a tick box. The selection object is changed in place on each tap and then passed to
 * toggled, so the caller sees the new state through the object it passed in.
 */
package rows

import android.view.View
import app.binding.ListingRowBinding
import app.glide.GlideApp
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import app.ui.items.HasAction
import au.com.evtevik.LayoutIds
import selection.AgencySelection

/**
 * An agency row with a tick box, the agency counterpart of AgentModel: a tap anywhere on the row
 * flips the tick and hands the selection to [toggled].
 */
class AgencySelectRow(val selection: AgencySelection, val toggled: (AgencySelection) -> Unit) :
    BaseListingModel(LayoutIds.row_listing), HasAction {

    override fun createViewHolder(view: View): BaseViewHolder = AgencySelectViewHolder(ListingRowBinding.bind(view))
}

class AgencySelectViewHolder(private val binding: ListingRowBinding) : BaseViewHolder(binding.root) {

    override fun bind(model: BaseListingModel) {
        if (model !is AgencySelectRow) return
        val agency = model.selection.agency
        // The listing layout's avatar and compose parts stay hidden for agency rows.
        binding.avatarImage.visibility = View.GONE
        binding.composeView.visibility = View.GONE
        agency.tinyLogo?.let { GlideApp.with(binding.root.context).load(it).into(binding.thumbImage) }
        binding.addressText.text = agency.name
        binding.dateText.text = agency.address?.line2
        // The box is disabled so that only the row click changes it. Each change then goes through
        // the listener below, keeping isSelected and the box in step.
        binding.checkBox.isEnabled = false
        binding.checkBox.isChecked = model.selection.isSelected
        binding.contentLayout.setOnClickListener {
            binding.checkBox.toggle()
            model.selection.isSelected = binding.checkBox.isChecked
            model.toggled(model.selection)
        }
    }
}
