package checkbox

import android.view.View
import androidx.annotation.ColorRes
import app.binding.CheckboxRowBinding
import app.ui.items.BaseModel
import app.ui.items.BaseViewHolder
import app.ui.items.HasAction
import au.com.evtevik.LayoutIds
import au.com.evtevik.getColor
import enquiry.CheckboxState

/**
 * A ticked or unticked enquiry option. A tap on the row flips the tick, writes it into
 * [checkbox].isSelected and then runs [action].
 */
class CheckboxItem(
    val checked: Boolean,
    val checkbox: CheckboxState,
    @ColorRes val color: Int,
    val action: () -> Unit,
) : BaseModel(LayoutIds.checkboxRow), HasAction {

    override fun createViewHolder(view: View): BaseViewHolder = CheckboxItemViewHolder(CheckboxRowBinding.bind(view))
}

class CheckboxItemViewHolder(private val binding: CheckboxRowBinding) : BaseViewHolder(binding.root) {
    override fun bind(model: BaseModel) {
        if (model !is CheckboxItem) return
        val context = binding.root.context
        binding.labelText.text = context.getString(model.checkbox.enquiryCheckbox.checkboxText)
        binding.selectCheckBox.isEnabled = false
        binding.selectCheckBox.isChecked = model.checked
        binding.contentRow.setOnClickListener {
            binding.selectCheckBox.toggle()
            model.checkbox.isSelected = binding.selectCheckBox.isChecked
            model.action()
        }
        binding.itemLayout.setBackgroundColor(getColor(context, model.color))
    }
}
