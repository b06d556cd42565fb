/*
 * Binds a TextCheckBoxRowModel to a checkable row, shows the checkbox only when the model has an
 * icon, and copies the checkbox state back to the model on each tap before calling the model's
 * callback.
 */
package app.graph

import app.binding.CheckableRowBinding
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import android.view.View

class TextCheckBoxViewHolder(private val binding: CheckableRowBinding): BaseViewHolder(binding.root) {

    companion object {
        /**
         * A click on the checkbox itself has already toggled it, so the box is only toggled here
         * for clicks from another view. The state is then written to the model before the callback
         * runs, so the callback reads the new isChecked.
         */
        private fun onCheckBoxClick(binding: CheckableRowBinding, model:BaseListingModel, view: View) {
            if (view !== binding.checkBox) binding.checkBox.toggle()
            (model as TextCheckBoxRowModel).isChecked = binding.checkBox.isChecked
            model.onCheckBoxTapAction()
        }
    }

    override fun bind(model: BaseListingModel) {
        if (model is TextCheckBoxRowModel) {

            binding.labelText.text = model.title

            // The box is hidden unless an icon is given, and the checked state is restored from
            // the model only when it is shown.
            binding.checkBox.visibility = View.GONE
            model.checkBoxIcon?.let {icon->
                binding.checkBox.visibility = View.VISIBLE
                binding.checkBox.setButtonDrawable(icon)
                binding.checkBox.isChecked = model.isChecked
            }
            binding.checkBox.setOnClickListener {
                onCheckBoxClick(binding, model, it)
            }
        }
    }
}
