/*
 * Routes a tapped push notification to a screen: handle reads the type extra, builds the model
 * that the target screen expects from the remaining string extras, and starts that screen from the
 * given activity. Listing ids arrive as comma-separated strings and are turned into JSON arrays by
 * toJsonArray. Types with no branch of their own fall back to opening the URL extra in the web
 * link viewer.
 */
package notifications

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.navigation.PropertyDetailNavigator
import app.notifications2.FollowedPropertyNotification
import app.notifications2.NotificationCategory
import app.notifications2.PushNotificationService
import app.obdavik.ObdaVik
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.WebLinkViewer
import au.com.evtevik.followedproperties.FollowedPropertyNotificationResultsActivity
import au.com.evtevik.obdavik.NotificationResultsScreenActivity
import au.com.evtevik.obdavik.ObdaVikViewCallback
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Opens the screen that a tapped push names. The extras are the ones EvteVikFirebaseMessaging
 * copies from the message: a property alert opens its results, a watchlist update the listing,
 * a followed-property update its results, and an auction-results "URL" goes through the deep
 * links.
 */
class NotificationHandler {

    fun handle(activity: FragmentActivity, extras: Bundle) {
        // Read before the switch, but only the fallback branch uses it.
        val url = extras.getString("URL")
        when (NotificationCategory.fromString(extras.getString("type"))) {
            NotificationCategory.PROPERTY_ALERTS -> {
                // A property alert without its id opens nothing.
                val pushNotificationId = extras.getString("pushNotificationId") ?: return
                val listings = toJsonArray(extras.getString("listingIds"))
                // A missing obdaVikId becomes an empty string, and the count is the number of
                // parsed listing ids.
                val alert = ObdaVik.createListingsAlert(pushNotificationId,
                    extras.getString("obdaVikId") ?: "", listings, listings.size())
                // The seen call passes a callback with no overrides, so its outcome does not
                // affect opening the results.
                PushNotificationService.markNotificationSeen(pushNotificationId, object : ObdaVikViewCallback {})
                NotificationResultsScreenActivity.start(activity, alert)
            }
            NotificationCategory.WATCHLIST_UPDATES -> {
                val listingId = extras.getString("listingId") ?: return
                val notification = ObdaVik.createObdaVik(extras.getString("userId") ?: "",
                    toJsonArray(listingId), extras.getString("description") ?: "",
                    NotificationCategory.WATCHLIST_UPDATES.base)
                PropertyDetailNavigator.openPropertyById(listingId, PageSource.WATCHLIST_RESULTS_LIST, activity,
                    notification, onSuccess = {}, onFailure = {})
            }
            NotificationCategory.FOLLOWED_PROPERTY -> {
                val json = JsonObject().apply {
                    // A missing or non-numeric id is stored as -1 rather than left out.
                    addProperty("followedPropertyId", extras.getString("followedPropertyId")?.toIntOrNull() ?: -1)
                    add("listings", toJsonArray(extras.getString("listings")))
                    addProperty("type", NotificationCategory.FOLLOWED_PROPERTY.name)
                }
                FollowedPropertyNotificationResultsActivity.start(activity, FollowedPropertyNotification(json))
            }
            else -> if (url != null) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url), activity, WebLinkViewer::class.java))
            }
        }
    }

    /** The push carries listing ids as one comma-separated string. */
    private fun toJsonArray(ids: String?): JsonArray {
        val array = JsonArray()
        // Blank pieces are dropped: " 12, ,34" gives ["12", "34"], and a null string gives an
        // empty array.
        ids?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach { array.add(it) }
        return array
    }

    companion object {
        /**
         * Exposed as a static field so Java callers can use NotificationHandler.instance.
         */
        @JvmField
        val instance = NotificationHandler()
    }
}
