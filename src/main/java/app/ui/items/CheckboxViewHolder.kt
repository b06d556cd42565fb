/*
 * Binds a CheckboxModel into its row by showing the title and setting the box's starting state and
 * background colour. The whole row is the tap target, which flips the box and reports the result.
 */
package app.ui.items

import app.binding.CheckboxRowBinding
import au.com.evtevik.getColor

class CheckboxViewHolder(private val binding: CheckboxRowBinding) :
    BaseViewHolder(binding.root) {
    override fun bind2(model: BaseModel) {
        if (model !is CheckboxModel) return

        val context = binding.root.context
        binding.labelText.text = model.title
        binding.selectCheckBox.isChecked = model.isChecked
        binding.selectCheckBox.isEnabled = false

        // The checkbox itself is disabled; taps on the row toggle it instead.
        binding.contentRow.setOnClickListener {
            binding.selectCheckBox.toggle()
            // Reads the state after the toggle, so a row bound unchecked reports true on its first
            // tap and false on its second.
            model.onTapAction.invoke(binding.selectCheckBox.isChecked)
        }
        binding.selectCheckBox.isChecked = model.isChecked
        binding.itemLayout.setBackgroundColor(
            getColor(
                context,
                model.backgroundColor
            )
        )
    }
}
