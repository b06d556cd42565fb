/*
 * Binds a SwitchRowModel to a row with a title, an optional subtitle, an optional tinted icon and
 * a switch. When the user toggles the switch, the model's switchOn is updated and its change
 * action runs with the new state. Taps on the label area run the model's tap action. Each optional
 * view is reset before it is set, because holders are reused across models.
 */
package app.ui.items

import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import app.binding.LinearSwitchBinding

class SwitchRowViewHolder(private val binding: LinearSwitchBinding): BaseViewHolder(binding.root) {
    private val labelsLayout = binding.innerLayout
    private val iconImage = binding.iconView
    private val headerTextView = binding.titleText
    private val subHeaderTextView = binding.subtitleText
    private val switchButton = binding.toggleSwitch

    override fun bind(model: BaseListingModel) {
        if (model is SwitchRowModel) {
            val ctx = binding.root.context
            headerTextView.text = model.label1
            subHeaderTextView.visibility = View.GONE
            if (model.label2 != null) {
                subHeaderTextView.visibility = View.VISIBLE
                subHeaderTextView.text = model.label2
            }
            // Detach the listener so restoring the saved state does not report a change
            switchButton.setOnCheckedChangeListener(null)
            switchButton.isChecked = model.switchOn
            switchButton.setOnCheckedChangeListener { buttonView, isChecked -> onSwitchChanged(model, this, buttonView, isChecked) }
            iconImage.visibility = View.GONE
            // Clears any tint left by a previous model; the new tint is applied only when both
            // icon and iconColor are set.
            iconImage.clearColorFilter()
            model.icon?.let {
                iconImage.visibility = View.VISIBLE
                iconImage.setImageResource(it)
                model.iconColor?.let { color -> iconImage.setColorFilter(color) }
            }
            labelsLayout.setOnClickListener { view -> onRowClicked(model, view) }
            // backgroundColor is a color resource id, resolved against the row's context.
            itemView.setBackgroundColor(ContextCompat.getColor(ctx, model.backgroundColor))
        }
    }

    companion object {

        private fun onSwitchChanged(item: BaseListingModel, holder2: SwitchRowViewHolder, buttonView: CompoundButton, isChecked: Boolean) {
            val _item = item as SwitchRowModel
            _item.switchOn = isChecked
            // Besides the new state, the action receives this holder's switch view.
            _item.onChangedAction(isChecked, holder2.switchButton)
        }

        private fun onRowClicked(item: BaseListingModel, view: View) {
            val _item = item as SwitchRowModel
            _item.onTapAction()
        }
    }
}
