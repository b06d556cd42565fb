/*
 * Shows a bottom sheet of 90 consecutive days, starting today, as rows formatted like "Tue, 4
 * Mar", with the row matching selectedDate highlighted and given an icon. The adapter getter calls
 * buildDateOptions on every read, so "today" is worked out again each time the list is built.
 * Tapping a row dismisses the sheet and then passes that row's Date to onDateChanged.
 */
package app.search2

import analytics.SectionAdapter
import analytics.UiUtils
import analytics.SpannableTextBuilder.createSpannable
import android.content.DialogInterface
import app.bottomsheet.BarButton
import app.bottomsheet.BaseBottomSheetFragment
import app.bottomsheet.NavigationItem
import app.theme.FontToken
import app.ui.items.TitleItem
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import java.util.Calendar
import java.util.Date

class DatePickerSheet(
    private val selectedDate: Date?,
    private val onDateChanged: (date: Date) -> Unit,
    private val closeAction: DialogInterface.OnDismissListener,
): BaseBottomSheetFragment() {
    companion object {
        private val TAG: String? = DatePickerSheet::class.simpleName
        fun getTag(): String? {
            return TAG
        }
    }

    private val cancelAction = BarButton(
        "Cancel",
        dismissDialogAction = closeAction
    )

    private var title = "Search Filter Available Date - Choose a date"
    private var content = NavigationItem(
        title = "Choose a date",
        leftItem = cancelAction,
    )

    override val peekCount: Int get() {
        return 6
    }

    override val config: NavigationItem get() = content
    override val screenName: String get() = title

    override val adapter: SectionAdapter get() {
        return buildDateOptions()
    }

    fun buildDateOptions(): SectionAdapter {
        val adapter = SectionAdapter("AvailableDateOptions")

        // The calendar starts at the current moment in the default time zone, so every listed Date
        // carries today's time of day rather than midnight.
        val calendar = Calendar.getInstance()

        //a maximum of 90 days (3 months) from current date for available date
        val dateList = mutableListOf<Date>()
        val dateFormatter = UiUtils.createDateFormat("EEE, d MMM")

        // The range 1..90 adds 90 dates, from today up to today plus 89 days; starting on 1 Mar,
        // the last row is 29 May.
        for (i in 1..90) {
            dateList.add(calendar.time)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        // Dates are compared by their formatted text, so a selectedDate with a different time of
        // day still matches its calendar row.
        var selectedTitle = selectedDate?.let { dateFormatter.format(it) } ?: ""
        dateList.forEach{ date ->
            val dateTitle = dateFormatter.format(date)
            adapter.items.add(
                TitleItem(
                    title = if (dateTitle == selectedTitle) createSpannable(dateTitle, FontToken.StandardTokens.bodyMediumAlt, StringIds.string_X) else createSpannable(dateTitle),
                    rightIcon = if (dateTitle == selectedTitle) DrawableIds.drawable_W0 else null,
                    tapAction = {
                        onDateSelected(date)
                    },
                )
            )
        }

        return adapter
    }

    private fun onDateSelected(date: Date) {
        // The sheet is dismissed before the callback runs, as in the other option sheets.
        dialog?.dismiss()
        // Invoke the callback
        onDateChanged(date)

    }

}
