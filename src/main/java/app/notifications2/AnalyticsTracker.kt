package app.notifications2

import analytics.AnalyticsTracking
import android.content.Context
import app.obdavik.ObdaVik

/**
 * Tracks taps on notifications in the notifications list.
 */
object AnalyticsTracker {

    fun trackFollowedProperty(notification: ObdaVik, context: Context) {
        AnalyticsTracking.trackEvent("contentTracking", "buttonPress", "Open followed property notification")
    }

    fun trackNotification(notification: ObdaVik, context: Context) {
        AnalyticsTracking.trackEvent("contentTracking", "buttonPress", "Open property alert notification")
    }
}
