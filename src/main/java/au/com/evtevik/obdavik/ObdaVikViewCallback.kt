package au.com.evtevik.obdavik

import propertyalerts.EvtevikNotification
import app.obdavik.ObdaVik

/**
 * Every method has an empty default, so implementers override only the events they need.
 */
interface ObdaVikViewCallback {
  fun onError(message: Throwable) {}
  fun onNotificationReceived(evtevikNotification: EvtevikNotification?) {}
  fun onSuggestionsLoaded(arrayList: ArrayList<String>) {}
  fun onAlertsLoaded(arrayList: ArrayList<ObdaVik>) {}
  fun onAlertUpdated(obdaVik: ObdaVik) {}
  fun onAlertDeleted(obdaVik: ObdaVik) {}
  fun onRunSearch(obdaVik: ObdaVik) {}
  fun onLoadStarted() {}
  fun onLoadFinished() {}
}
