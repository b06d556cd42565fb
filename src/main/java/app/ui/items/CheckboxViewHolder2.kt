/*
 * Binds a SwitchRowModel2 to a labelled toggle row, and writes each user toggle back into the
 * model before running its changed callback.
 */
package app.ui.items

import android.view.View
import android.widget.CompoundButton
import app.binding.SwitchRowBinding

class CheckboxViewHolder2(private val binding: SwitchRowBinding): BaseViewHolder(binding.root) {

    override fun bind(model: BaseListingModel) {
        if (model is SwitchRowModel2) {
            // Cleared first so that setting isChecked on a recycled row does not fire the previous
            // model's callback.
            binding.toggleSwitch.setOnCheckedChangeListener(null)
            binding.toggleSwitch.text = model.title
            binding.toggleSwitch.isChecked = model.isOn
            binding.toggleSwitch.setOnCheckedChangeListener { buttonView, isChecked -> onCheckedChanged(model, buttonView, isChecked) }
            // The icon is hidden by default and shown only when the model has an image resource.
            binding.iconView.visibility = View.GONE
            model.image?.let {
                binding.iconView.visibility = View.VISIBLE
                binding.iconView.setImageResource(it)
            }
        }
    }

    companion object {

        private fun onCheckedChanged(item: BaseListingModel, buttonView: CompoundButton, isChecked: Boolean) {
            val _item = item as SwitchRowModel2
            _item.isOn = isChecked
            _item.changedAction.invoke(isChecked)
        }
    }
}
