package au.com.evtevik.inspectionplanner

import analytics.AppPreferences
import analytics.DateUtils
import analytics.NotificationType
import analytics.ParcelMapUtils
import analytics.PreferenceKey
import app.rating.RemoteConfigManager.RemoteConfigOption
import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import au.com.evtevik.AppContext
import au.com.evtevik.EvtevikResourceIdsD
import au.com.evtevik.DrawableIds
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class InspectionReminderScheduler {


    /**
     * Schedules one alarm per day that has inspections, keyed to the first entry in that day's
     * list.
     */
    private fun scheduleReminders(ctx: Context) {
        val allDays = InspectionPlannerPresenter.loadInspectionsByDate(ctx)
        // Create inspection reminders for the first inspection of each day
        val timeFormat: Format = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        for (day in allDays.keys) {
            val reminder = InspectionReminder()
            reminder.date = day
            // Each reminder is saved before the next day is handled, so every day gets a distinct
            // request code.
            reminder.requestCode = nextRequestCode(ctx)
            val firstInspection = allDays[day]?.get(0)
            val sixSecondSetting = AppPreferences.getInstance(ctx).getBoolean(PreferenceKey.DEBUG_INSPECTION_PLANNER_SIX_SECONDS)
            // The debug shortcut is disabled in release builds
            val kSixSeconds = sixSecondSetting && !"release".equals("release", ignoreCase = true)
            firstInspection?.let {
                reminder.listingId = it.listingId
                // Calculate reminder time - 30 minutes before start time
                val calendar = Calendar.getInstance()
                if (kSixSeconds) {
                    calendar.time = Date()
                    calendar.add(Calendar.SECOND, 3)
                } else {
                    calendar.time = Date(it.startTime)
                    // A start of 10:00 gives a 09:30 trigger. A start under 30 minutes away gives
                    // a past trigger, which AlarmManager delivers right away.
                    calendar.add(Calendar.MINUTE, -30)
                    reminder.notificationTime = calendar.timeInMillis
                }
                // Both remote values are pipe-separated lists, and heading i pairs with body i.
                // For example, "A|B" pairs with "x|y".
                val headings = AppContext.getInstance().featureFlags.getString(RemoteConfigOption.INSPECTION_PLANNER_REMINDERS_HEADING).split("|")
                val bodies = AppContext.getInstance().featureFlags.getString(RemoteConfigOption.INSPECTION_PLANNER_REMINDERS_MESSAGE).split("|")

                var title: String
                var message: String
                // If the counts differ, the pairing is unreliable, so the built-in default strings
                // are used instead.
                if (headings.size == bodies.size) {
                    // One index serves both lists so the heading and body stay a matched pair.
                    val randomIndex = ParcelMapUtils.randomInt(0, bodies.size - 1)
                    // Use remote config string but replace [inspection] with proper quantity string, e.g inspection / inspections
                    title = headings[randomIndex].replace("[inspection]", ctx.getResources().getQuantityString(EvtevikResourceIdsD.inspectionQuantity, if (allDays[day] != null) allDays[day]!!.size else 0))
                    // [time] becomes the start time as 24-hour HH:mm, e.g. 14:30.
                    message = bodies[randomIndex].replace("[time]", timeFormat.format(it.startTime)).replace("[count]", allDays[day]?.size.toString())
                            .replace("[inspection]", ctx.getResources().getQuantityString(EvtevikResourceIdsD.inspectionQuantity, if (allDays[day] != null) allDays[day]!!.size else 0))
                    if (kSixSeconds) {
                        message += it.listingId
                    }
                } else {
                    // In case we have one or more error(s) in the remote config
                    title = ctx.getString(StringResources.inspectionReminderDefaultTitle)
                    message = ctx.getString(StringResources.inspectionReminderDefaultMessage)
                }
                reminder.notificationTitle = title
                reminder.notificationMessage = message
                // cancelAlarm rebuilds this intent from the stored reminder, so the request code
                // must be persisted with it.
                val intent = createReminderIntent(ctx, reminder.date, reminder.notificationTime, reminder.requestCode, title, message, it.listingId)
                val alarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, intent)
                // Save reminder
                val reminders = InspectionReminder.loadReminders(ctx)
                reminders.add(reminder)
                InspectionReminder.saveReminders(ctx, reminders)
            }
        }
    }

    // Cancels the alarms of the stored reminders and clears the stored reminders
    private fun clearStaleReminders(ctx: Context) {
        val reminders = InspectionReminder.loadReminders(ctx)
        val toRemove = reminders.toMutableList()
        for (reminder in toRemove) {
            // Have to format here. To allow us equality check
            val rawDate = DateUtils.dateFormat.parse(DateUtils.dateFormat.format(reminder.date))
            val first = reminders.firstOrNull { it.date == rawDate }
            if (first != null) {
                reminders.remove(first)
                cancelAlarm(ctx, reminder.date, first)
            }
        }
        // Storage is emptied whether or not any alarm matched.
        InspectionReminder.clearReminders(ctx)
    }

    /**
     * Returns one more than the highest stored code, so 1 when none are stored; codes 3 and 7 give
     * 8.
     */
    private fun nextRequestCode(ctx: Context): Int {
        var code = 0
        for (reminder in InspectionReminder.loadReminders(ctx)) {
            if (reminder.requestCode > code) {
                code = reminder.requestCode
            }
        }
        return code + 1
    }

    private fun createReminderIntent(ctx: Context, date: Date, notificationTime: Long, requestCode: Int, notificationTitle: String, notificationMessage: String, listingId: String?): PendingIntent {
        val builder = NotificationCompat.Builder(ctx, ctx.getString(NotificationType.INSPECTION_PLANNER.getId()))
        builder.setSmallIcon(DrawableIds.notificationIcon)
            .setColor(ContextCompat.getColor(ctx, StringIds.notificationColor))

        // Create intent for notification body tap
        val bodyIntent = Intent(ctx, EvtevikSingleActivity::class.java)
        bodyIntent.putExtra("ArgDate", date)
        bodyIntent.putExtra("MenuId", ResourceIds.GROUP2)
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent with this tap's
        // extras.
        val pi1 = PendingIntent.getActivity(ctx, requestCode, bodyIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // Create intent for notification action 1: View listing
        val shortRequestCodeInt = requestCode * 1000
        val action1Intent = Intent(ctx, EvtevikSingleActivity::class.java)
        action1Intent.putExtra("ArgListingId", listingId)
        action1Intent.putExtra("MenuId", ResourceIds.GROUP2)
        val pi3 = PendingIntent.getActivity(ctx, shortRequestCodeInt, action1Intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // Create intent for notification action 2: View planner
        val shortRequestCodeInt2 = requestCode * 1000 + 1
        bodyIntent.putExtra("ArgOpenPlannerButton", true)
        val pi4 = PendingIntent.getActivity(ctx, shortRequestCodeInt2, bodyIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // The later setDefaults call replaces the earlier one, leaving only sound and lights.
        builder.setAutoCancel(true)
            .setWhen(notificationTime)
            .setDefaults(Notification.DEFAULT_ALL)
            .setContentTitle(notificationTitle)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notificationMessage))
            .setContentText(notificationMessage)
            .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pi1)

        // Add the intent actions.
        builder.addAction(-1, ctx.getString(StringResources.viewListing), pi3)
            .addAction(-1, ctx.getString(StringResources.openPlanner), pi4)

        val notification = builder.build()

        // Create broadcast receiver intent. This mainly triggers the notification.
        val i = Intent(ctx, NotificationBroadcastReceiver::class.java)
        i.putExtra(NotificationBroadcastReceiver.notificationIdKey, requestCode)
        i.putExtra(NotificationBroadcastReceiver.notificationKey, notification)
        // The alarm fires this broadcast. Cancelling matches on component and request code, not on
        // extras.
        return PendingIntent.getBroadcast(ctx, requestCode, i, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun cancelAlarm(ctx: Context, date: Date, reminder: InspectionReminder) {
        // Throws if the formatted date can't be parsed back.
        val rawDate = DateUtils.dateFormat.parse(DateUtils.dateFormat.format(date))!!
        val pi = createReminderIntent(ctx, rawDate, reminder.notificationTime, reminder.requestCode,
                reminder.notificationTitle, reminder.notificationMessage, reminder.listingId)
        val alarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pi)
    }

    /**
     * Whether any reminder is stored, scheduled for a day with inspections.
     */
    fun hasReminder(ctx: Context): Boolean = InspectionReminder.fetchList(ctx).isNotEmpty()

    /**
     * Returns the state of the inspection planner reminder subscription
     */
    fun isSubscribed(ctx: Context): Boolean {
        return AppPreferences.getInstance(ctx).getBooleanWithDefault(PreferenceKey.SUBSCRIBED_TO_INSPECTION_PLANNER_ALERTS, false)
    }

    /**
     * Whether the reminders that the alarms carry may still be shown: the subscription's state.
     */
    fun isOptedIn(ctx: Context): Boolean = isSubscribed(ctx)

    /**
     * Brings the reminders in line with the inspections that the server has just confirmed.
     */
    fun notifyInspectionsChanged(ctx: Context) {
        refreshReminders(ctx)
    }

    /**
     * Refresh currently subscribed reminders or cancel the reminders if the user isn't subscribed.
     */
    fun refreshReminders(ctx: Context) {
        // Both branches clear first, so a refresh never leaves earlier alarms alongside new ones.
        if (AppPreferences.getInstance(ctx).getBoolean(PreferenceKey.SUBSCRIBED_TO_INSPECTION_PLANNER_ALERTS)) {
            clearStaleReminders(ctx)
            scheduleReminders(ctx)
        } else {
            clearStaleReminders(ctx)
        }
    }

    /**
     * Starts the reminders after sign-in has stored the account's inspections.
     */
    fun start(ctx: Context) {
        refreshReminders(ctx)
    }

    /**
     * Brings the reminders in line with the inspections that a sync has just written.
     */
    fun startSync(ctx: Context) {
        refreshReminders(ctx)
    }

    /**
     * Brings the reminders in line with the planner after an inspection is added or removed.
     */
    fun refresh(ctx: Context) {
        refreshReminders(ctx)
    }

    /**
     * On sign-out: cancels every reminder's alarm and forgets the stored reminders. The
     * subscription setting stays as it is.
     */
    fun reset(ctx: Context) {
        clearStaleReminders(ctx)
    }

    /**
     * Subscribe or unsubscribe to inspection planner reminders and refresh the registered alarm reminders accordingly
     */
    fun setSubscribed(subscribed: Boolean, context: Context) {
        // Saved before refreshing, because refreshReminders reads this preference.
        AppPreferences.getInstance(context).putBoolean(PreferenceKey.SUBSCRIBED_TO_INSPECTION_PLANNER_ALERTS, subscribed)
        refreshReminders(context)
    }
}
