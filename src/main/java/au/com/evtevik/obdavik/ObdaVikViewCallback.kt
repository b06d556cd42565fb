/*
 * Declares the events an alert screen can receive (errors, notifications, loaded suggestions and
 * alerts, updates, deletions, search runs and load progress), each with an empty default so
 * implementers override only what they need.
 */
package au.com.evtevik.obdavik

import app.obdavik.ObdaVik
import app.obdavik.ObdaVikAlert

interface ObdaVikViewCallback {
  fun onError(error: Throwable) {}
  fun onNotificationReceived(evtevikNotification: ObdaVik?) {}
  fun onSuggestionsLoaded(alertIds: ArrayList<String>) {}
  fun onAlertsLoaded(alerts: ArrayList<ObdaVikAlert>) {}
  fun onAlertUpdated(obdaVik: ObdaVikAlert) {}
  fun onAlertDeleted(obdaVik: ObdaVikAlert) {}
  fun onRunSearch(obdaVik: ObdaVikAlert) {}
  fun onLoadStarted() {}
  fun onLoadFinished() {}
}
