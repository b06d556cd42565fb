/*
 * Turns incoming Firebase push messages into tappable system notifications and keeps the device's
 * push token up to date. onMessageReceived routes each message by its notification channel id to
 * one of four branches, one per notification type. Each branch copies the data-payload keys that
 * type needs onto a single intent that opens SplashScreen. It then wraps that intent in a
 * PendingIntent and passes it to NotificationHelper with the matching type. A message missing a
 * required field is dropped without any notification, and a new token is saved to preferences
 * before it is sent to PushNotificationService.
 */
package au.com.evtevik.service

import analytics.AppPreferences
import analytics.NotificationHelper
import analytics.NotificationType
import analytics.PreferenceKey
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_CANCEL_CURRENT
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import app.notifications2.PushNotificationService
import au.com.evtevik.AppContext
import au.com.evtevik.activity.SplashScreen
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class EvteVikFirebaseMessaging : FirebaseMessagingService() {

    private val TAG = EvteVikFirebaseMessaging::class.simpleName

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The channel id is the routing key for the message. A message with no notification block,
        // or with no channel id, title or body, returns here and shows nothing, so data-only
        // messages are always ignored.
        val notificationContext = remoteMessage.notification?.channelId ?: return
        val notificationTitle = remoteMessage.notification?.title ?: return
        val notificationBody = remoteMessage.notification?.body ?: return
        // Every branch targets the same SplashScreen intent and differs only in the extras it
        // adds.
        val splashScreenIntent = Intent(applicationContext, SplashScreen::class.java)
        // The notification's context is matched against the channel name of each notification type
        when (notificationContext) {
            // Each case resolves its string resource through the AppContext singleton on every
            // message. The when has no else branch, so a channel id that matches none of the four
            // types falls through silently.
            AppContext.getInstance().getString(NotificationType.PROPERTY_ALERTS.id) -> {
                // Each let/when pair is a required-field check. A null value triggers a non-local
                // return out of onMessageReceived, so a property alert needs all of
                // pushNotificationId, obdaVikId, listingIds and type. If a later key is missing,
                // extras already added are simply discarded along with the intent.
                remoteMessage.data["pushNotificationId"].let { pushNotificationId ->
                    when (pushNotificationId != null) {
                        true -> pushNotificationId
                        false -> return
                    }
                }.let {
                    splashScreenIntent.putExtra("pushNotificationId", it)
                }
                remoteMessage.data["obdaVikId"].let { obdaVikId ->
                    when (obdaVikId != null) {
                        true -> obdaVikId
                        false -> return
                    }
                }.let {
                    splashScreenIntent.putExtra("obdaVikId", it)
                }
                remoteMessage.data["listingIds"].let { listingIds ->
                    when (listingIds != null) {
                        true -> listingIds
                        false -> return
                    }
                }.let {
                    splashScreenIntent.putExtra("listingIds", it)
                }
                remoteMessage.data["type"].let { type ->
                    when (type != null) {
                        true -> type
                        false -> return
                    }
                }.let {
                    splashScreenIntent.putExtra("type", it)
                }

                // With CLEAR_TOP, if SplashScreen is already in the task, the activities above it
                // are cleared and that instance receives the intent instead of a new copy being
                // stacked.
                splashScreenIntent.flags = FLAG_ACTIVITY_CLEAR_TOP
                // All four branches use request code 0 with an equivalent SplashScreen intent, and
                // Intent matching ignores extras, so they share one PendingIntent slot.
                // FLAG_CANCEL_CURRENT cancels the earlier PendingIntent in that slot and creates a
                // new one carrying these extras. FLAG_IMMUTABLE satisfies Android 12 and later,
                // which require mutability to be declared.
                val pendingIntent = PendingIntent.getActivity(this, 0,
                    splashScreenIntent, FLAG_CANCEL_CURRENT or FLAG_IMMUTABLE)
                NotificationHelper.showNotification(applicationContext, notificationTitle, notificationBody,
                    pendingIntent, NotificationType.PROPERTY_ALERTS)
            }
            // Watchlist updates require listingId, description, userId and type, and any missing
            // key drops the message.
            AppContext.getInstance().getString(NotificationType.WATCHLIST_UPDATES.id) -> {
                remoteMessage.data["listingId"].let {listingId ->
                    when (listingId != null) {
                        true -> listingId
                        false -> return
                    }
                }.let {
                    splashScreenIntent.putExtra("listingId", it)
                }
                remoteMessage.data["description"].let {description ->
                    when (description != null) {
                        true -> description
                        false -> return
                    }
                }.let {
                    splashScreenIntent.putExtra("description", it)
                }
                remoteMessage.data["userId"].let { userId ->
                    when (userId != null) {
                        true -> userId
                        false -> return
                    }
                }.let {
                    splashScreenIntent.putExtra("userId", it)
                }
                remoteMessage.data["type"].let { type ->
                    when (type != null) {
                        true -> type
                        false -> return
                    }
                }.let {
                    splashScreenIntent.putExtra("type", it)
                }
                splashScreenIntent.flags = FLAG_ACTIVITY_CLEAR_TOP
                val pendingIntent = PendingIntent.getActivity(this, 0,
                    splashScreenIntent, FLAG_CANCEL_CURRENT or FLAG_IMMUTABLE)
                NotificationHelper.showNotification(applicationContext, notificationTitle, notificationBody,
                    pendingIntent, NotificationType.WATCHLIST_UPDATES)
            }
            // Auction results need only the URL key and, unlike the other branches, add no type
            // extra.
            AppContext.getInstance().getString(NotificationType.AUCTION_RESULTS.id) -> {
                remoteMessage.data["URL"].let {URL ->
                    when (URL != null) {
                        true -> URL
                        false -> return
                    }
                }.let {
                    splashScreenIntent.putExtra("URL", it)
                }
                splashScreenIntent.flags = FLAG_ACTIVITY_CLEAR_TOP
                val pendingIntent = PendingIntent.getActivity(this, 0,
                    splashScreenIntent, FLAG_CANCEL_CURRENT or FLAG_IMMUTABLE)
                NotificationHelper.showNotification(applicationContext, notificationTitle, notificationBody,
                    pendingIntent, NotificationType.AUCTION_RESULTS)
            }
            // Followed-property updates require followedPropertyId, listings and type.
            AppContext.getInstance().getString(NotificationType.FOLLOWED_PROPERTY_UPDATES.id) -> {
                remoteMessage.data["followedPropertyId"].let {followedPropertyId ->
                    when (followedPropertyId != null) {
                        true -> followedPropertyId
                        false -> return
                    }
                }.let {
                    splashScreenIntent.putExtra("followedPropertyId", it)
                }
                remoteMessage.data["listings"].let {listings ->
                    when (listings != null) {
                        true -> listings
                        false -> return
                    }
                }.let {
                    splashScreenIntent.putExtra("listings", it)
                }
                remoteMessage.data["type"].let {type ->
                    when (type != null) {
                        true -> type
                        false -> return
                    }
                }.let {
                    splashScreenIntent.putExtra("type", it)
                }
                splashScreenIntent.flags = FLAG_ACTIVITY_CLEAR_TOP
                val pendingIntent = PendingIntent.getActivity(this, 0,
                    splashScreenIntent, FLAG_CANCEL_CURRENT or FLAG_IMMUTABLE)
                NotificationHelper.showNotification(applicationContext, notificationTitle, notificationBody,
                    pendingIntent, NotificationType.FOLLOWED_PROPERTY_UPDATES)
            }
        }
    }

    /**
     * Firebase calls this when a token is first issued or rotated. The token is stored locally
     * before it is forwarded, so the saved copy exists even if the forwarding call does not
     * complete.
     */
    override fun onNewToken(token: String) {
        AppPreferences.getInstance(applicationContext).putString(PreferenceKey.FIREBASE_TOKEN, token)
        PushNotificationService.updateDeviceToken(token)
    }
}
