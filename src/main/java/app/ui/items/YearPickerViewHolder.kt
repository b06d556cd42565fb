/*
 * Configures a NumberPicker from a YearPickerItem: its typeface, a range of 1 up to the label
 * count, the labels as displayed values, no wrapping and the starting value. A scroll listener
 * reports the label under the wheel to the model's onChange each time scrolling stops. Values are
 * 1-based and the list is 0-based, so each read subtracts one.
 */
package app.ui.items

import android.graphics.Typeface
import app.binding.NumberPickerBinding
import au.com.evtevik.StringResources
import com.shawnlin.numberpicker.NumberPicker

class YearPickerViewHolder(
    private val binding: NumberPickerBinding
) : BaseViewHolder(binding.root) {

    override fun bind(entry: ListItemModel) {
        if (entry is YearPickerItem) {
            val numberPicker = binding.picker
            val lightRegularTypeface = StringResources.pickerFontFamily
            val boldRegularTypeface = Typeface.DEFAULT_BOLD
            // Builds the typeface from the family name stored in the string resource, in bold
            // style.
            val lightRegular = Typeface.create(itemView.context.getString(lightRegularTypeface), boldRegularTypeface.style)
            numberPicker.typeface = lightRegular
            // The range 1..size pairs value v with items[v - 1]; with three labels, the values are
            // 1 to 3.
            numberPicker.minValue = 1
            numberPicker.maxValue = entry.items.size

            numberPicker.displayedValues = entry.items.toTypedArray()
            // A null selection leaves the picker's current value unchanged.
            entry.selectedItem?.let { numberPicker.value = it }

            // Scrolling stops at the first and last labels instead of wrapping around.
            numberPicker.wrapSelectorWheel = false
            numberPicker.setOnScrollListener { view, scrollState ->
                // Reports the selection once scrolling has come to rest
                fun onPickerScrolled(entry: Any, view: NumberPicker, scrollState: Int) {
                    // Only the idle state triggers the callback, so a fling reports one final
                    // label rather than every label it passes.
                    if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                        val model = entry as YearPickerItem
                        val onPickerScrolledChange = model.onChange
                        // Subtracting one turns the 1-based picker value back into a list index,
                        // so value 3 reports items[2].
                        onPickerScrolledChange(model.items[view.value - 1])
                    }
                }
                onPickerScrolled(entry, view, scrollState)
            }
        }
    }
}
