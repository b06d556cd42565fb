/*
 * Wraps a notification JSON object and reads each field once, at construction. Missing values get
 * defaults: empty strings, a listings total of zero and unseen. Factory methods build the JSON for
 * listing alerts or typed alerts. fromJson picks the class by the "type" field and returns
 * FollowedPropertyNotification, a subtype, for followed properties. Title and body come from the
 * nested "content" object and are null when it is absent.
 */
package app.obdavik

import app.notifications2.FollowedPropertyNotification
import app.notifications2.NotificationCategory
import androidext.getBoolean
import androidext.getDate
import androidext.getInt
import androidext.getJsonObject
import androidext.getString
import androidext.getStringList
import androidext.getStringOrDefault
import analytics.AnalyticsLogger
import com.google.gson.JsonArray
import com.google.gson.JsonObject

open class ObdaVik(private val rawJson: JsonObject = JsonObject()) {

	private val content: JsonObject? = rawJson.getJsonObject("content")
	val id: String = rawJson.getStringOrDefault("id", "")
	val alertName: String = rawJson.getStringOrDefault("alertName", "")
	val alertId: String = rawJson.getStringOrDefault("alertId", "")
	/**
	 * This is null when "type" is absent or is not a primitive.
	 */
	val alertType = rawJson.getAlertType("type")

	// "Watchlist update" titles are shown as "Shortlist update"
	val title: String? = content?.getString("title")?.let { title ->
		if (title == "Watchlist update") {
			"Shortlist update"
		} else {
			title
		}
	}
	val body: String? = content?.getString("body")
	val description: String = rawJson.getString("description") ?: ""
	val listings: ArrayList<String> = rawJson.getStringList("listings")
	val sentDate = rawJson.getDate("sentDate", AnalyticsLogger.ELASTIC_SEARCH_DATE_FORMAT)
	val totalListings: Int = rawJson.getInt("totalListings", 0)
	/**
	 * This is mutable, but changes are not written back to rawJson.
	 */
	var seen: Boolean = rawJson.getBoolean("seen", false)

	companion object {

		// No "type" is added, so the alertType of the result is null.
		fun createListingsAlert(id: String,
		                        alertId: String,
		                        listings: JsonArray,
		                        totalListings: Int): ObdaVik {
			val json = JsonObject().apply {
				addProperty("id", id)
				addProperty("alertId", alertId)
				add("listings", listings)
				addProperty("totalListings", totalListings)
			}
			return ObdaVik(json)
		}

		fun createObdaVik(id: String,
		                        listingId: JsonArray,
		                        description: String,
		                        type: String): ObdaVik {
			val json = JsonObject().apply {
				addProperty("id", id)
				// The listingId array is stored under "listings", so the listings property reads
				// it back.
				add("listings", listingId)
				addProperty("description", description)
				addProperty("type", type)
			}
			return ObdaVik(json)
		}

		// Watchlist and property alerts map to ObdaVik, and followed properties to
		// FollowedPropertyNotification. Any other or missing type returns null.
		fun fromJson(jsonObject: JsonObject): ObdaVik? {
			// A missing or non-primitive type gives null here, which falls through to the else
			// branch.
			val alertType = jsonObject.getAlertType("type")
			when (alertType) {
				NotificationCategory.WATCHLIST_UPDATES -> {
					return jsonObject
							.let {
								ObdaVik(it)
							}
				}
				NotificationCategory.PROPERTY_ALERTS -> {
					return jsonObject
							.let {
								ObdaVik(it)
							}
				}
				NotificationCategory.FOLLOWED_PROPERTY -> {
					return jsonObject
							.let {
								FollowedPropertyNotification(it)
							}
				}
				else -> {
					return null
				}
			}
		}
	}
}
