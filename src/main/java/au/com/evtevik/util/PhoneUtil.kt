package au.com.evtevik.util

import android.app.Activity
import analytics.ExternalIntents

/** Calls and text messages to a profile's phone, and events put in the calendar. */
object PhoneUtil {
    fun addEventToCalendar(activity: Activity, title: String?, location: String?, description: String?, start: Long,
                           end: Long, allDay: Boolean, startForResult: Boolean) =
        ExternalIntents.addCalendarEvent(activity, title, location, description, start, end, allDay, startForResult)

    @JvmStatic
    fun showPhone(activity: Activity, phone: String?) = ExternalIntents.dialPhone(activity, phone)

    @JvmStatic
    fun sendSms(activity: Activity, phone: String?) = ExternalIntents.sendSms(activity, phone)
}
