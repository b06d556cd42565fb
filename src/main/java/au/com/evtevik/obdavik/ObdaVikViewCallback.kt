package au.com.evtevik.obdavik

import app.obdavik.ObdaVik
import app.obdavik.ObdaVik2

/**
 * Every method has an empty default, so implementers override only the events they need.
 */
interface ObdaVikViewCallback {
  fun onError(message: Throwable) {}
  fun onNotificationReceived(evtevikNotification: ObdaVik?) {}
  fun onSuggestionsLoaded(arrayList: ArrayList<String>) {}
  fun onAlertsLoaded(arrayList: ArrayList<ObdaVik2>) {}
  fun onAlertUpdated(obdaVik: ObdaVik2) {}
  fun onAlertDeleted(obdaVik: ObdaVik2) {}
  fun onRunSearch(obdaVik: ObdaVik2) {}
  fun onLoadStarted() {}
  fun onLoadFinished() {}
}
