/*
 * Turns share options into list rows: each row is a TextView showing the option's label with its
 * icon at the start, and tapping a row passes that option to the listener. Rows are reused when
 * the recycled view is a TextView. Because addOption turns off automatic notification, callers add
 * all their options and then call notifyDataSetChanged.
 */
package analytics

import android.app.Activity
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * Lists the share options, each as its icon and label; a tap hands the option to the listener.
 */
class ShareOptionAdapter(
    private val activity: Activity,
    private val onClickListener: OnOptionClickListener?,
) : ArrayAdapter<ShareOption>(activity, 0) {

    fun interface OnOptionClickListener {
        fun onOptionClick(option: ShareOption?)
    }

    fun addOption(option: ShareOption) {
        // ArrayAdapter turns automatic notification back on after each notifyDataSetChanged call.
        setNotifyOnChange(false)
        add(option)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val option = getItem(position)
        val padding = UiUtils.dpToPx(activity, 12)
        val iconSize = UiUtils.dpToPx(activity, 24)
        val row = (convertView as? TextView) ?: TextView(activity).apply {
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = padding
            setPadding(padding, padding, padding, padding)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
        row.text = option?.target
        val icon = option?.icon?.mutate()
        icon?.setBounds(0, 0, iconSize, iconSize)
        row.setCompoundDrawablesRelative(icon, null, null, null)
        // The click listener is set again on every bind, so a recycled row reports the option it
        // now shows.
        row.setOnClickListener { onClickListener?.onOptionClick(option) }
        return row
    }
}
