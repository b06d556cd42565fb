package analytics

import android.app.TimePickerDialog
import android.content.Context
import android.widget.TimePicker

/**
 * A time picker for a 30-minute slot: the time it reports starts on the hour or the half hour
 * (the minutes picked are taken down to :00 or :30), as the private inspection booking offers them.
 */
class TimeSelectionDialog(
    context: Context,
    listener: OnTimeSetListener,
    hourOfDay: Int,
    minute: Int,
    is24HourView: Boolean
) : TimePickerDialog(context, SlotListener(listener), hourOfDay, minute, is24HourView) {

    private class SlotListener(private val listener: OnTimeSetListener) : OnTimeSetListener {
        override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
            listener.onTimeSet(view, hourOfDay, minute - minute % 30)
        }
    }
}
