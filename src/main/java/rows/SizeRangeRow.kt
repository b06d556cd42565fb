package rows

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.R

/**
 * A minimum and maximum area in square metres, typed in; 0 or an empty field means any. When
 * either field is done, [Model.onChange] gets both values.
 */
class SizeRangeRow(view: View) : BaseViewHolder(view) {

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
        minInput.setText(if (model.min == 0) "" else model.min.toString())
        maxInput.setText(if (model.max == 0) "" else model.max.toString())
        val onDone = { _: View, actionId: Int ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                model.onChange(minInput.text.toString().toIntOrNull() ?: 0, maxInput.text.toString().toIntOrNull() ?: 0)
            }
            false
        }
        minInput.setOnEditorActionListener { v, actionId, _ -> onDone(v, actionId) }
        maxInput.setOnEditorActionListener { v, actionId, _ -> onDone(v, actionId) }
    }
}
