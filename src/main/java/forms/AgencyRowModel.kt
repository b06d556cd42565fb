package forms

import analytics.UiUtils
import android.text.SpannableString
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.widget.addTextChangedListener
import app.binding.InputRowBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.VerticalPadding
import app.ui.items.ViewHolderFactory
import au.com.evtevik.R

/**
 * Form rows of the calculators.
 */
object AgencyRowModel {

    /**
     * A titled text field: [placeholder] is the text it starts with, [example] the hint shown while
     * it is empty, [error] a message under it. [value] follows the typed text, and [onValueAdded]
     * gets it when the keyboard's done action is pressed.
     */
    class Row(
        val title: SpannableString,
        val placeholder: String?,
        val example: String,
        val error: String?,
        val minLines: Int,
        val maxLines: Int,
        val padding: VerticalPadding,
        val onValueAdded: (String) -> Unit,
    ) : ListItemModel(R.layout.input_row), ViewHolderFactory {
        var value: String? = placeholder

        override fun createViewHolder(view: View): BaseViewHolder = RowHolder(InputRowBinding.bind(view))
    }

    class RowHolder(private val binding: InputRowBinding) : BaseViewHolder(binding.root) {
        private var watcher: TextWatcher? = null

        override fun bind(model: ListItemModel) {
            if (model !is Row) return
            val context = binding.root.context
            binding.labelText.text = model.title
            with(binding.inputText) {
                hint = model.example
                minLines = model.minLines
                maxLines = model.maxLines
                imeOptions = EditorInfo.IME_ACTION_DONE
                // The previous row's watcher goes before the text is set, so a recycled field
                // writes only into its own row.
                watcher?.let { removeTextChangedListener(it) }
                setText(model.value)
                watcher = addTextChangedListener(afterTextChanged = { model.value = it?.toString() })
                setOnEditorActionListener { view, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) model.onValueAdded(view.text.toString())
                    false
                }
            }
            binding.hintText.visibility = if (model.error == null) View.GONE else View.VISIBLE
            binding.hintText.text = model.error
            binding.topDivider.layoutParams.height = UiUtils.dpToPx(context, model.padding.top)
            binding.bottomDivider.layoutParams.height = UiUtils.dpToPx(context, model.padding.bottom)
        }
    }
}
