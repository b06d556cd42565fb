package rows

import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.widget.addTextChangedListener
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.R

/**
 * A minimum and maximum area in square metres, typed in; 0 or an empty field means any. As either
 * field is edited, [Model.onChange] gets both values.
 */
class SizeRangeRow(view: View) : BaseViewHolder(view) {
    private var watchers: List<Pair<EditText, TextWatcher>> = emptyList()

    class Model(
        val min: Int,
        val max: Int,
        val onChange: (Int, Int) -> Unit,
    ) : ListItemModel(R.layout.size_range_row), ViewHolderFactory {
        override fun createViewHolder(view: View): BaseViewHolder = SizeRangeRow(view)
    }

    override fun bind(model: ListItemModel) {
        if (model !is Model) return
        val minInput = itemView.findViewById<EditText>(R.id.minSizeInput)
        val maxInput = itemView.findViewById<EditText>(R.id.maxSizeInput)
        // The previous row's watchers go before the text is set, so a rebind reports no edit.
        watchers.forEach { (input, watcher) -> input.removeTextChangedListener(watcher) }
        minInput.setText(if (model.min == 0) "" else model.min.toString())
        maxInput.setText(if (model.max == 0) "" else model.max.toString())
        val onEdit = { _: Any? ->
            model.onChange(minInput.text.toString().toIntOrNull() ?: 0, maxInput.text.toString().toIntOrNull() ?: 0)
        }
        watchers = listOf(
            minInput to minInput.addTextChangedListener(afterTextChanged = onEdit),
            maxInput to maxInput.addTextChangedListener(afterTextChanged = onEdit),
        )
    }
}
