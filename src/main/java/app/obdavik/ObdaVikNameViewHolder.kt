package app.obdavik

import android.text.TextWatcher
import androidx.core.widget.addTextChangedListener
import app.binding.InputFieldBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel

/**
 * Shows the editable name of a property alert; edits go to the item's onTextChanged and leaving
 * the field to its onFocusLost.
 */
class ObdaVikNameViewHolder(private val binding: InputFieldBinding) : BaseViewHolder(binding.root) {
    private var watcher: TextWatcher? = null

    override fun bind2(model: ListItemModel) {
        super.bind2(model)
        if (model is ObdaVikNameItem) {
            // The previous item's watcher is removed before the text is set, so a rebind reports
            // no edit.
            watcher?.let { binding.inputText.removeTextChangedListener(it) }
            binding.inputText.setText(model.obdaVikName)
            watcher = binding.inputText.addTextChangedListener(afterTextChanged = { model.onTextChanged(it?.toString() ?: "") })
            binding.inputText.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) model.onFocusLost() }
        }
    }
}
