package app.ui.items

import analytics.UiUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.widget.addTextChangedListener
import app.binding.InputRowBinding

/**
 * A labelled text field from a SimpleInputModel: every edit goes to the model's action, and
 * errorMessage, when set, shows under the field.
 */
class SimpleInputViewHolder(private val binding: InputRowBinding) : BaseViewHolder(binding.root) {
    private var watcher: TextWatcher? = null

    override fun bind(model: ListItemModel) {
        if (model !is SimpleInputModel) return
        val context = binding.root.context
        binding.labelText.text = model.hint
        with(binding.inputText) {
            hint = model.hint
            model.inputType?.let { inputType = it }
            model.imeOption?.let { imeOptions = it }
            setCompoundDrawablesRelativeWithIntrinsicBounds(model.startDrawable ?: 0, 0, 0, 0)
            // The previous row's watcher goes before the text is set, so a recycled field writes
            // only into its own row.
            watcher?.let { removeTextChangedListener(it) }
            setText(model.inputText)
            watcher = addTextChangedListener(afterTextChanged = { model.action(it.toString()) })
        }
        binding.hintText.visibility = if (model.errorMessage == null) View.GONE else View.VISIBLE
        binding.hintText.text = model.errorMessage
        binding.topDivider.layoutParams.height = UiUtils.dpToPx(context, model.topPadding)
        binding.bottomDivider.layoutParams.height = UiUtils.dpToPx(context, model.bottomPadding)
    }
}
