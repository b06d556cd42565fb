/*
 * Logs a button-press analytics event for a tapped notification, then opens its results screen,
 * with the given context cast to FragmentActivity.
 */
package app.notifications2

import analytics.AnalyticsTracking
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.obdavik.ObdaVik
import au.com.evtevik.followedproperties.FollowedPropertyNotificationResultsActivity
import au.com.evtevik.obdavik.NotificationResultsScreenActivity

/**
 * Tracks taps on notifications in the notifications list and opens the tapped notification's
 * results, for request 60.
 */
object AnalyticsTracker {

    /**
     * Only a FollowedPropertyNotification opens a screen. Any other ObdaVik still logs the event,
     * but nothing starts.
     */
    fun trackFollowedProperty(notification: ObdaVik, context: Context) {
        AnalyticsTracking.trackEvent("contentTracking", "buttonPress", "Open followed property notification")
        (notification as? FollowedPropertyNotification)?.let {
            // A context that is not a FragmentActivity makes this cast throw ClassCastException.
            FollowedPropertyNotificationResultsActivity.start(context as FragmentActivity, it)
        }
    }

    fun trackNotification(notification: ObdaVik, context: Context) {
        AnalyticsTracking.trackEvent("contentTracking", "buttonPress", "Open property alert notification")
        // Unlike trackFollowedProperty, every ObdaVik is passed through without a type check.
        NotificationResultsScreenActivity.start(context as FragmentActivity, notification)
    }
}
