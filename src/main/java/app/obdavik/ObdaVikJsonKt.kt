package app.obdavik

import app.notifications2.NotificationCategory
import com.google.gson.JsonObject

/**
 * Null when the key is absent or fails u(). Otherwise the string goes to
 * NotificationCategory.fromValue.
 */
internal fun JsonObject.getAlertType(key: String): NotificationCategory? {
	val data = D(key)
	return if (data == null || !data.u()) {
		null
	} else NotificationCategory.fromValue(data.asString)
}
