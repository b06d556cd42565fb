/*
 * Lists the 90 days before now, labeled "EEE, dd MMM" in English, and returns the tapped day to
 * the fragment tagged "NewlistingFragment" through DateSelectCallback. setupList reads that
 * fragment's current date to mark its row, scroll to it and name the tracked screen. A tap marks
 * the row, maps the label back to a Date, calls onDateSelected and dismisses.
 */
package app.showcase

import analytics.AnalyticsTracking
import android.app.Dialog
import android.os.Bundle
import android.widget.ListView
import app.evtevik.propertylist.ListDialogFragment
import app.evtevik.propertylist.SelectionItem
import au.com.evtevik.StringResources
import au.com.evtevik.View.FontTextView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

class DateSelectDialogFragment: ListDialogFragment() {
    interface DateSelectCallback {
        fun getSelectedDate(): Date?
        fun onDateSelected(selectedDate: Date)
    }

    override fun setupList(listView: ListView?) {
        listView ?: return
        val activity = activity ?: return
        val sdf = SimpleDateFormat("EEE, dd MMM", Locale.ENGLISH)

        // Without the tagged fragment the list stays empty. If the fragment exists but is not a
        // NewListingsFragment, the cast on the next line throws ClassCastException.
        val fragment = activity.supportFragmentManager.findFragmentByTag("NewlistingFragment") ?: return
        val newListingFragment: DateSelectCallback = fragment as NewListingsFragment
        val selectedDate = newListingFragment.getSelectedDate()
        val listingDaysCount = 90
        val dateStringToDate = HashMap<String, Date>()
        val c = Calendar.getInstance()
        val items = ArrayList<SelectionItem>()
        // Subtracting a day before reading the time makes yesterday the first row and 90 days back
        // the last. Within 90 days no label repeats, so no map key is overwritten.
        for (it in 1 until listingDaysCount + 1) {
            c.add(Calendar.DATE, -1)
            val date = c.time
            val dateString = sdf.format(date)
            items.add(SelectionItem(dateString, false, ""))
            dateStringToDate[dateString] = date
        }
        val dialogAdapter = DateSelectionFilter(activity, items)
        listView.adapter = dialogAdapter
        if (selectedDate != null) dialogAdapter.selectByDate(sdf.format(selectedDate))
        val selectedIndex = if (selectedDate != null) dialogAdapter.getIndexOfDate(sdf.format(selectedDate)) else -1
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH)
        // A selection that matches a row appends a space and its yyyy-MM-dd form; otherwise the
        // screen name gets no suffix.
        val selectedDateAsString = newListingFragment.getSelectedDate()?.let { simpleDateFormat.format(it) }.orEmpty().let {
            if (it.isNotEmpty() && selectedIndex > -1) {
                " ${it}"
            } else {
                ""
            }
        }
        AnalyticsTracking.tracker.trackScreen("New Listings - Select Date${selectedDateAsString}")

        listView.post { listView.smoothScrollToPosition(selectedIndex) }
        listView.setOnItemClickListener { _, _, i, _ ->
            if (i < dialogAdapter.count && i > -1) {
                val item = dialogAdapter.getItem(i)
                dialogAdapter.selectItem(item)
                // A null item, or a name missing from the map, falls back to the current time.
                newListingFragment.onDateSelected(dateStringToDate[item?.name] ?: Date())
                dismiss()
            }
        }
    }

    override fun setupHeader(titleView: FontTextView?) {
        titleView ?: return
        titleView.text = getString(StringResources.selectDateTitle)
    }
    companion object {
        fun newInstance(): DateSelectDialogFragment {
            return DateSelectDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setTitle("Select Date")
        return dialog
    }
}
