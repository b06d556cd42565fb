package app.evtevik.propertylist

import android.app.Dialog
import android.os.Bundle
import au.com.evtevik.StringResources
import au.com.evtevik.model.FloorAreaSelectionList
import au.com.evtevik.model.RangeSingleValue

/**
 * This is open so NetLettableAreaDialogFragment can reuse the listener wiring while changing only
 * the values and title.
 */
open class FloorAreaDialogFragment : RangePickerDialog() {
    private var listener: FloorAreaChangeListener? = null

    override fun getRangeValues(): ArrayList<String> {
        return FloorAreaSelectionList.INSTANCE.values
    }

    override fun getTitle(): String {
        return resources.getString(StringResources.stringe4)
    }

    override fun onRangeSelected(from: RangeSingleValue, to: RangeSingleValue) {
        // The listener is only set in onCreateDialog, and only when the host implements
        // FloorAreaChangeListener.
        listener?.onFloorAreaChanged(from, to)
    }

    /**
     * The listener is taken here, not in onAttach, so a host without the interface can still show
     * the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)

        // use the host activity as listener when it implements the listener interface
        if (activity is FloorAreaChangeListener) listener = activity as FloorAreaChangeListener

        return dialog
    }

    interface FloorAreaChangeListener {
        fun onFloorAreaChanged(min: RangeSingleValue, max: RangeSingleValue)
    }
}
