/*
 * Reads a JSON field as a NotificationCategory, giving null unless the field is a JSON primitive.
 */
package app.obdavik

import app.notifications2.NotificationCategory
import com.google.gson.JsonObject

internal fun JsonObject.getAlertType(key: String): NotificationCategory? {
	val data = get(key)
	return if (data == null || !data.isJsonPrimitive) {
		null
	} else NotificationCategory.fromString(data.asString)
}
