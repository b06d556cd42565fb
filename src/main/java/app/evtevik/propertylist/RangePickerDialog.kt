package app.evtevik.propertylist

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import app.ui.tooltip.PickerScrollListener
import au.com.evtevik.LayoutResources
import au.com.evtevik.ResourceIds
import au.com.evtevik.model.RangeSingleValue
import com.shawnlin.numberpicker.NumberPicker

/**
 * A from/to picker over one list of range values, laid out like the price range dialog. The
 * "from_range" and "to_range" arguments preselect the pickers, moving one keeps from below to, and
 * the chosen pair is reported through onRangeSelected when the dialog stops.
 */
abstract class RangePickerDialog : DialogFragment() {
    private var minPicker: NumberPicker? = null
    private var maxPicker: NumberPicker? = null

    abstract fun getRangeValues(): ArrayList<String>

    abstract fun getTitle(): String

    abstract fun onRangeSelected(from: RangeSingleValue, to: RangeSingleValue)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { setTitle(getTitle()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = inflater.inflate(LayoutResources.priceRangeDialog, container, false)
        val values = getRangeValues().toTypedArray()
        minPicker = layout.findViewById<NumberPicker>(ResourceIds.priceFromPicker)?.also { setupPicker(it, values, arguments?.getString("from_range")) }
        maxPicker = layout.findViewById<NumberPicker>(ResourceIds.priceToPicker)?.also { setupPicker(it, values, arguments?.getString("to_range")) }
        layout.findViewById<Button>(ResourceIds.doneButton)?.setOnClickListener { dismiss() }
        minPicker?.let { listenForScroll(it, ResourceIds.priceFromPicker) }
        maxPicker?.let { listenForScroll(it, ResourceIds.priceToPicker) }
        // "Any" puts both pickers back on the first value.
        layout.findViewById<Button>(ResourceIds.anyButton)?.setOnClickListener {
            minPicker?.value = 1
            maxPicker?.value = 1
        }
        return layout
    }

    private fun listenForScroll(picker: NumberPicker, pickerId: Int) {
        val listener = PickerScrollListener(pickerId) { _, scrolledId -> clampPickers(scrolledId) }
        picker.setOnScrollListener(listener)
        picker.setOnValueChangedListener(listener)
    }

    /**
     * As the price range dialog does: once both pickers are past the first entry, the other picker
     * moves so that from stays below to.
     */
    private fun clampPickers(pickerIdThatScrolled: Int) {
        val min = minPicker ?: return
        val max = maxPicker ?: return
        if (min.value > 1 && max.value > 1 && max.value <= min.value) {
            if (pickerIdThatScrolled == max.id) min.value = (max.value - 1).coerceAtLeast(1)
            else if (pickerIdThatScrolled == min.id) max.value = min.value + 1
        }
    }

    /** Picker value v shows entry v-1; a label not in the list selects the first entry. */
    private fun setupPicker(picker: NumberPicker, values: Array<String>, selected: String?) {
        picker.minValue = 1
        picker.maxValue = values.size
        picker.displayedValues = values
        picker.value = values.indexOf(selected).coerceAtLeast(0) + 1
        picker.wrapSelectorWheel = false
    }

    override fun onStop() {
        super.onStop()
        val values = getRangeValues()
        val from = minPicker?.value ?: return
        val to = maxPicker?.value ?: return
        onRangeSelected(RangeSingleValue(values[from - 1]), RangeSingleValue(values[to - 1]))
    }
}
