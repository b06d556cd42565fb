package analytics

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Shared date formats and day arithmetic. The formats are shared SimpleDateFormat instances and
 * so are not thread-safe; server formats use a fixed English locale.
 */
object DateUtils {

    /**
     * Server dates, formatted as the day. A server time ("2030-03-02T10:00:00") parses with its time
     * of day, so inspection and auction times keep their hours; a bare day parses as its midnight.
     */
    @JvmField
    val dateFormat: SimpleDateFormat = object : SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH) {
        override fun parse(source: String, pos: ParsePosition): Date? {
            val time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).also { it.timeZone = timeZone }
            val start = pos.index
            return time.parse(source, pos) ?: super.parse(source, pos.also { it.index = start; it.errorIndex = -1 })
        }
    }

    @JvmField
    val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ENGLISH)

    @JvmField
    val startDateServerFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    @JvmField
    val dayLongDateFormatDate = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    @JvmField
    val dayFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)

    @JvmField
    val displayDateFormat = SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH)

    @JvmField
    val rangeDateFormat = SimpleDateFormat("d MMM", Locale.ENGLISH)

    @JvmField
    val formatter = SimpleDateFormat("EEE d MMM", Locale.ENGLISH)

    @JvmField
    val SEARCH_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)

    @JvmField
    val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    @JvmField
    val START_TIME_FORMAT = SimpleDateFormat("h:mma", Locale.ENGLISH)

    @JvmField
    val TIME_FORMATER = SimpleDateFormat("h:mma", Locale.ENGLISH)

    @JvmField
    val INSPECTION_FORMAT = SimpleDateFormat("EEEE d MMMM", Locale.ENGLISH)

    @JvmField
    val DISPLAY_FORMAT = SimpleDateFormat("d MMM yyyy", Locale.ENGLISH)

    @JvmField
    val DISPLAY_DATE_FORMAT = SimpleDateFormat("EEEE, d MMMM yyyy", Locale.ENGLISH)

    @JvmField
    val DEFAULT_FORMAT = SimpleDateFormat("EEEE, d MMMM yyyy", Locale.ENGLISH)

    private val longDateFormat = SimpleDateFormat("EEEE, d MMMM yyyy", Locale.ENGLISH)

    /** Time relative to now, e.g. "3 days ago" or "in 2 hours". */
    @JvmStatic
    fun format(date: Date): String =
        android.text.format.DateUtils.getRelativeTimeSpanString(date.time).toString()

    /** e.g. "Saturday, 4 May 2024". */
    @JvmStatic
    fun formatDate(date: Date): String = longDateFormat.format(date)

    /** e.g. "10:00AM - 10:30AM". */
    @JvmStatic
    fun formatTimeRange(startDate: Date, endDate: Date): String =
        START_TIME_FORMAT.format(startDate) + " - " + START_TIME_FORMAT.format(endDate)

    /** Subtitle of the auction results card, e.g. "Saturday 4 May". */
    @JvmStatic
    fun getAuctionFormattedDate(date: Date?): String = date?.let { INSPECTION_FORMAT.format(it) } ?: ""

    @JvmStatic
    fun addMinutes(minutes: Int, date: Date?): Date? = date?.let { Date(it.time + TimeUnit.MINUTES.toMillis(minutes.toLong())) }

    /** Whole days from [from] to [to]; negative when [to] is earlier, 0 when either is missing. */
    @JvmStatic
    fun daysBetween(from: Date?, to: Date?): Int {
        if (from == null || to == null) return 0
        return TimeUnit.MILLISECONDS.toDays(to.time - from.time).toInt()
    }

    @JvmStatic
    fun daysSince(date: Date, now: Date): Int = daysBetween(date, now)

    @JvmStatic
    fun isToday(date: Date): Boolean = stripTime(date) == stripTime(Date())

    @JvmStatic
    fun isPast(date: Date): Boolean = date.before(Date())

    @JvmStatic
    fun isInPast(date: Date): Boolean = isPast(date)

    @JvmStatic
    fun isRecent(date: Date): Boolean = isPast(date)

    /** Midnight at the start of the date's day, in the device time zone. */
    @JvmStatic
    fun stripTime(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    @JvmStatic
    fun truncateToDay(date: Date): Date = stripTime(date)
}
