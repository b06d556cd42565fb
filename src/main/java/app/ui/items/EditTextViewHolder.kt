package app.ui.items

import analytics.UiUtils
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import app.binding.SearchBarBinding

/**
 * A text field from an EditTextModel: every edit goes to the model's action, and errorMessage,
 * when set, shows under the field.
 */
class EditTextViewHolder(private val binding: SearchBarBinding) : BaseViewHolder(binding.root) {
    private var watcher: TextWatcher? = null

    override fun bind(model: ListItemModel) {
        if (model !is EditTextModel) return
        val context = binding.root.context
        with(binding.inputField) {
            hint = model.hint
            model.inputType?.let { inputType = it }
            model.imeOption?.let { imeOptions = it }
            filters = model.maxLength?.let { arrayOf(InputFilter.LengthFilter(it)) } ?: arrayOf()
            setCompoundDrawablesRelativeWithIntrinsicBounds(model.startDrawable ?: 0, 0, 0, 0)
            model.backgroundStyle?.let { background = ContextCompat.getDrawable(context, it.drawable) }
            // The previous row's watcher goes before the text is set, so a recycled field writes
            // only into its own row.
            watcher?.let { removeTextChangedListener(it) }
            setText(model.inputText)
            watcher = addTextChangedListener(afterTextChanged = { model.action(it.toString()) })
        }
        binding.helperText.visibility = if (model.errorMessage == null) View.GONE else View.VISIBLE
        binding.helperText.text = model.errorMessage
        binding.topDivider.layoutParams.height = UiUtils.dpToPx(context, model.topPadding)
        binding.bottomDivider.layoutParams.height = UiUtils.dpToPx(context, model.bottomPadding)
    }
}
