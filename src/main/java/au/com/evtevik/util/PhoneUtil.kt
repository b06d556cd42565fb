package au.com.evtevik.util

import android.app.Activity
import analytics.ExternalIntents

/** Calls and text messages to a profile's phone. */
object PhoneUtil {
    @JvmStatic
    fun showPhone(activity: Activity, phone: String?) = ExternalIntents.dialPhone(activity, phone)

    @JvmStatic
    fun sendSms(activity: Activity, phone: String?) = ExternalIntents.sendSms(activity, phone)
}
