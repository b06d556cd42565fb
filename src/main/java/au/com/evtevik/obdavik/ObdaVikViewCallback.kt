package au.com.evtevik.obdavik

import app.obdavik.ObdaVik
import app.obdavik.ObdaVikAlert

/**
 * Every method has an empty default, so implementers override only the events they need.
 */
interface ObdaVikViewCallback {
  fun onError(message: Throwable) {}
  fun onNotificationReceived(evtevikNotification: ObdaVik?) {}
  fun onSuggestionsLoaded(arrayList: ArrayList<String>) {}
  fun onAlertsLoaded(arrayList: ArrayList<ObdaVikAlert>) {}
  fun onAlertUpdated(obdaVik: ObdaVikAlert) {}
  fun onAlertDeleted(obdaVik: ObdaVikAlert) {}
  fun onRunSearch(obdaVik: ObdaVikAlert) {}
  fun onLoadStarted() {}
  fun onLoadFinished() {}
}
