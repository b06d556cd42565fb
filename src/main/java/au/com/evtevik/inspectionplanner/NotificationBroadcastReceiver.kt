/*
 * Shows a notification from a received broadcast only while the user is opted in to the inspection
 * planner. The opt-in is checked again on every delivery.
 */
package au.com.evtevik.inspectionplanner

import analytics.NotificationHelper
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import au.com.evtevik.AppContext

class NotificationBroadcastReceiver : BroadcastReceiver() {
    companion object {
        val notificationKey = "notification"
        val notificationIdKey = "notification-id"
    }
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent ends the call without showing anything.
        context ?: return
        intent ?: return
        // Only handle the notification while the user is opted in
        val isOptedIn = AppContext.getInstance().inspectionPlanner.isOptedIn(context)
        if (isOptedIn) {
            NotificationHelper.showNotification(context, intent)
        }
    }
}
