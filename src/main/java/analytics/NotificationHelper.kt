/*
 * Drives the app's push-notification opt-in and opt-out flows and posts local notifications. Each
 * subscribe path first checks the app-level switch and the Android channel through
 * isChannelEnabled. It then registers either with the backend (property alerts, watchlist) or with
 * a messaging topic (auction results). On success it sets the server preference, writes the local
 * AppPreferences flag, shows a confirmation dialog, tracks an analytics event and runs the
 * caller's callback, in that order. When the check fails, showEnableNotificationsDialog offers the
 * system settings instead, and reads such as isAppSettingEnabled combine the stored flag with live
 * system state.
 */
package analytics

import com.google.android.gms.tasks.Task
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.dialogs.ConfirmationDialogFragment
import app.dialogs.NotificationPreferences
import app.logging.ErrorLogger
import app.notifications2.PushNotificationService
import au.com.evtevik.AppContext
import au.com.evtevik.R
import au.com.evtevik.activity.auctionresults.NotificationOnboardingDialog.AuctionResultsNotificationCallback
import au.com.evtevik.inspectionplanner.NotificationBroadcastReceiver
import auction.results.PanelState
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Holds only a companion object, so its functions are called as NotificationHelper.x without an
 * instance, and it keeps no state beyond TAG.
 */
class NotificationHelper {

    companion object {

        /**
         * Log tag equal to the simple class name, used by the debug lines in the unsubscribe
         * paths.
         */
        private val TAG = NotificationHelper::class.java.simpleName;

        /**
         * Auction results go through a messaging topic rather than the device-token registration
         * used by property alerts and watchlist updates. The stored flag is set only once the
         * topic task reports success (see onAuctionSubscribeResult); a failed task leaves the flag
         * and the callback untouched.
         */
        fun subscribeAuctionResults(context: Context, callback: AuctionResultsNotificationCallback) {
            val channel = NotificationType.AUCTION_RESULTS
            // False when app-level notifications are off or the auction channel has importance
            // none; a channel that has not been created yet still counts as enabled.
            if (isChannelEnabled(channel)) {
                FirebaseMessaging.getInstance().subscribeToTopic("auctionResults")
                        .addOnCompleteListener { onAuctionSubscribeResult(context, callback, it) }
            } else {
                // Reached only when isChannelEnabled was false, so the dialog shows either the
                // app-level message or the channel message.
                showEnableNotificationsDialog(channel, context)
            }
        }

        /**
         * Registers this device's push token with the backend and, on success, marks watchlist
         * updates as subscribed on the server and then locally. Once notifications are allowed,
         * the context is cast to FragmentActivity for the preference update and the confirmation
         * dialog, so any other Context throws ClassCastException there.
         */
        fun subscribeWatchlistUpdates(context: Context,
                                      onSuccess: () -> Unit) {

            //Check if push notifications allowed in app level
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                // Returns early, so no registration happens while the app-level switch is off.
                showEnableNotificationsDialog(NotificationType.WATCHLIST_UPDATES, context)
                return
            }

            val activity = context as FragmentActivity
            val user = AppPreferences.getInstance(context).user
            // With no stored user, user?.token is null and toString() turns it into the text
            // "null", which is what gets sent.
            val loggedInToken = user?.token.toString()
            // Falls back to an empty token when none has been stored.
            val firebaseToken = AppPreferences.getInstance(context).getString(PreferenceKey.FIREBASE_TOKEN) ?: ""
            val deviceName = DeviceNameHelper.getDeviceName(context)
            val appPreferences = AppPreferences.getInstance(context)
            val title = context.getString(R.string.subscribe_title)
            // The toast text follows the feature flag: the watchlist wording when it is on, the
            // track wording otherwise.
            val body = if (FeatureFlags.isFeatureEnabled()) context.getString(R.string.subscribe_toast_message_watchlist) else context.getString(R.string.track_toast_check)

            // The app-level switch was checked above, so this fails only when the watchlist
            // channel has importance none. In that case nothing is registered and no dialog is
            // shown.
            if (isChannelEnabled(NotificationType.WATCHLIST_UPDATES)) {
                // Success continues into enableWatchlistUpdates; failure only logs the error and
                // leaves the stored state as it was.
                PushNotificationService.registerDevice(loggedInToken, firebaseToken, deviceName,
                        { enableWatchlistUpdates(activity, appPreferences, title, body, context, onSuccess) },
                        { onWatchlistTokenAddFailed(loggedInToken, it) }
                )
            }
        }

        /**
         * Same flow as subscribeWatchlistUpdates, but for property alerts, with a fixed toast text
         * and the property-alerts preference key; the same FragmentActivity cast applies.
         */
        fun subscribePropertyAlerts(context: Context,
                                    onSuccess: () -> Unit) {

            //Check if app level push notification allowed
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                showEnableNotificationsDialog(NotificationType.PROPERTY_ALERTS, context)
                return
            }

            val activity = context as FragmentActivity
            val user = AppPreferences.getInstance(context).user
            val loggedInToken = user?.token.toString()
            val firebaseToken = AppPreferences.getInstance(context).getString(PreferenceKey.FIREBASE_TOKEN) ?: ""
            val deviceName = DeviceNameHelper.getDeviceName(context)
            val appPreferences = AppPreferences.getInstance(context)
            val title = context.getString(R.string.subscribe_title)
            val body = context.getString(R.string.subscribe_toast_message_property)

            // A property channel at importance none ends the call here without a prompt.
            if (isChannelEnabled(NotificationType.PROPERTY_ALERTS)) {
                PushNotificationService.registerDevice(loggedInToken, firebaseToken, deviceName,
                        //Success
                        { enablePropertyAlerts(activity, appPreferences, title, body, context, onSuccess) },
                        //Failure
                        { onPropertyTokenAddFailed(loggedInToken, it) }
                )
            }
        }

        /**
         * Turns the inspection planner reminder off through the preferences handler with no check
         * of notification state; success is handed straight through.
         */
        fun unsubscribeInspectionPlannerAlerts(context: FragmentActivity,
                                               notificationsPreferencesNetworkHandler: NotificationPreferences,
                                               success: () -> Unit) {
            notificationsPreferencesNetworkHandler.setInspectionPlannerReminder(context, false, success)

        }

        /**
         * Removes this device's token from the backend, then clears the property-alerts preference
         * on the server and locally. Unlike subscribing, it runs whatever the notification
         * settings are, and the context must again be a FragmentActivity.
         */
        fun unsubscribePropertyAlerts(context: Context,
                                      onSuccess: () -> Unit) {
            val activity = context as FragmentActivity
            val appPreferences = AppPreferences.getInstance(context)
            val firebaseToken = appPreferences.getString(PreferenceKey.FIREBASE_TOKEN) ?: ""
            val user = appPreferences.user
            val loggedInToken = user?.token.toString()
            val title = context.getString(R.string.unsubscribe_title)
            val body = context.getString(R.string.unsubscribe_toast_message_property)

            // On failure only a debug line is written, and the stored flag keeps its previous
            // value.
            PushNotificationService.removeDeviceToken(loggedInToken, firebaseToken,
                    { disablePropertyAlerts(activity, loggedInToken, appPreferences, title, body, context, onSuccess) },
                    { onPropertyTokenRemoveFailed(loggedInToken, it) }
            )
        }

        /**
         * Mirror of unsubscribePropertyAlerts for watchlist updates, with the toast text chosen by
         * the same feature flag as in subscribeWatchlistUpdates.
         */
        fun unsubscribeWatchlistUpdates(context: Context,
                                        onSuccess: () -> Unit) {
            val activity = context as FragmentActivity
            val appPreferences = AppPreferences.getInstance(context)
            val firebaseToken = appPreferences.getString(PreferenceKey.FIREBASE_TOKEN) ?: ""
            val user = appPreferences.user
            val loggedInToken = user?.token.toString()
            val title = context.getString(R.string.unsubscribe_title)
            val body = if (FeatureFlags.isFeatureEnabled()) context.getString(R.string.unsubscribe_toast_message_watchlist) else context.getString(R.string.untrack_toast_check)

            PushNotificationService.removeDeviceToken(loggedInToken, firebaseToken,
                        { disableWatchlistUpdates(activity, loggedInToken, appPreferences, title, body, context, onSuccess) },
                        { onWatchlistTokenRemoveFailed(loggedInToken, it) }
            )
        }

        /**
         * Leaves the auctionResults topic without any notification check. Only a successful task
         * clears the stored flag and notifies the callback (see onAuctionUnsubscribeResult).
         */
        fun unsubscribeAuctionResults(context: Context, callback: AuctionResultsNotificationCallback) {
            FirebaseMessaging.getInstance()
                    .unsubscribeFromTopic("auctionResults")
                    .addOnCompleteListener { onAuctionUnsubscribeResult(context, callback, it) }
        }

        /**
         * Toggles the auction results preference with no check of system settings;
         * ensureAuctionResultsEnabled is the gated form of the same call.
         */
        fun updateAuctionResultsPreference(context: FragmentActivity,
                                           preferencesHandler: NotificationPreferences,
                                           success: () -> Unit) {
            preferencesHandler.toggleAuctionResults(context, success)
        }

        /**
         * Alias of isChannelEnabled.
         */
        fun isNotificationEnabled(channel: NotificationType): Boolean = isChannelEnabled(channel)

        /**
         * True only when the app-level switch is on and the channel is either missing or has an
         * importance other than IMPORTANCE_NONE. Example: switch on and channel missing gives
         * true; switch on and channel at IMPORTANCE_NONE gives false; switch off gives false
         * whatever the channel.
         */
        fun isChannelEnabled(channel: NotificationType): Boolean {
            return getChannelStatus(channel).let {
                getNotificationStatus().let { appLevelStatus ->
                    (it == ChannelStatus.CHANNEL_DOESNT_EXIST || it == ChannelStatus.CHANNEL_ENABLED)
                            && appLevelStatus == Availability.ENABLED
                }
            }
        }

        /**
         * Turns the inspection planner reminder on only when its channel can deliver. Otherwise it
         * prompts for settings, and success is not called.
         */
        fun ensureInspectionPlannerEnabled(context: FragmentActivity,
                                           notificationsPreferencesNetworkHandler: NotificationPreferences,
                                           success: () -> Unit) {
            val channel = NotificationType.INSPECTION_PLANNER
            if (isChannelEnabled(channel)) {
                notificationsPreferencesNetworkHandler.setInspectionPlannerReminder(context, true, success)
            } else {
                showEnableNotificationsDialog(channel, context)
            }
        }

        fun ensureAuctionResultsEnabled(context: FragmentActivity,
                                        preferencesHandler: NotificationPreferences,
                                        success: () -> Unit) {
            val channel = NotificationType.AUCTION_RESULTS
            if (isChannelEnabled(channel)) {
                preferencesHandler.toggleAuctionResults(context, success)
            } else {
                showEnableNotificationsDialog(channel, context)
            }
        }

        /**
         * Looks up the Android channel whose id is the string resource channel.id, using the
         * application context so no activity is needed. A missing channel and an empty name both
         * count as enabled; an empty name skips the lookup entirely.
         */
        fun getChannelStatus(channel: NotificationType): ChannelStatus {
            val context = AppContext.getInstance()
            return if (channel.name.isNotEmpty()) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val notificationChannel = notificationManager.getNotificationChannel(context.getString(channel.id))

                if (notificationChannel == null) {
                    ChannelStatus.CHANNEL_DOESNT_EXIST
                } else {
                    // Only IMPORTANCE_NONE, the level a blocked channel has, counts as disabled;
                    // every other importance, low included, counts as enabled.
                    if (notificationChannel.importance == NotificationManager.IMPORTANCE_NONE) ChannelStatus.CHANNEL_DISABLED else ChannelStatus.CHANNEL_ENABLED
                }
            } else ChannelStatus.CHANNEL_ENABLED

        }

        /**
         * Reflects the app-wide switch in system settings, independent of any single channel.
         */
        fun getNotificationStatus(): Availability {
            val context = AppContext.getInstance()
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            return if (notificationManagerCompat.areNotificationsEnabled()) Availability.ENABLED else Availability.DISABLED
        }

        /**
         * Alias of isAppSettingEnabled.
         */
        fun isSubscribed(appSettingKey: PreferenceKey, ctx: Context): Boolean = isAppSettingEnabled(appSettingKey, ctx)

        /**
         * For each of the five subscription keys, the result is true only when the app-level
         * switch is on, the stored flag is true and the matching channel is missing or enabled;
         * any other key gives false. The stored flag is read as it is, so a subscription whose
         * notifications were later blocked reads false without storage changing. Example: flag
         * true, switch on, channel at IMPORTANCE_NONE gives false.
         */
        fun isAppSettingEnabled(appSettingKey: PreferenceKey, ctx: Context): Boolean {
            return when (appSettingKey) {
                PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS -> {
                    // The && chain short-circuits, so storage and the channel are read only while
                    // the earlier terms hold; getChannelStatus may run twice in one branch.
                    getNotificationStatus() == Availability.ENABLED
                            && AppPreferences.getInstance(ctx).getBoolean(appSettingKey)
                            && (getChannelStatus(NotificationType.PROPERTY_ALERTS) == ChannelStatus.CHANNEL_DOESNT_EXIST
                            || getChannelStatus(NotificationType.PROPERTY_ALERTS) == ChannelStatus.CHANNEL_ENABLED)
                }
               PreferenceKey.SUBSCRIBED_TO_WATCH_LIST_UPDATES_NOTIFICATION -> {
                    getNotificationStatus() == Availability.ENABLED
                            && AppPreferences.getInstance(ctx).getBoolean(appSettingKey)
                            && (getChannelStatus(NotificationType.WATCHLIST_UPDATES) == ChannelStatus.CHANNEL_DOESNT_EXIST
                            || getChannelStatus(NotificationType.WATCHLIST_UPDATES) == ChannelStatus.CHANNEL_ENABLED)
                }
                PreferenceKey.SUBSCRIBED_TO_INSPECTION_PLANNER_ALERTS -> {
                    getNotificationStatus() == Availability.ENABLED
                            && AppPreferences.getInstance(ctx).getBoolean(appSettingKey)
                            && (getChannelStatus(NotificationType.INSPECTION_PLANNER) == ChannelStatus.CHANNEL_DOESNT_EXIST
                            || getChannelStatus(NotificationType.INSPECTION_PLANNER) == ChannelStatus.CHANNEL_ENABLED)
                }
                PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS -> {
                    getNotificationStatus() == Availability.ENABLED
                            && AppPreferences.getInstance(ctx).getBoolean(appSettingKey)
                            && (getChannelStatus(NotificationType.AUCTION_RESULTS) == ChannelStatus.CHANNEL_DOESNT_EXIST
                            || getChannelStatus(NotificationType.AUCTION_RESULTS) == ChannelStatus.CHANNEL_ENABLED)
                }
                PreferenceKey.SUBSCRIBED_TO_FOLLOWED_PROPERTY_NOTIFICATIONS -> {
                    getNotificationStatus() == Availability.ENABLED
                            && AppPreferences.getInstance(ctx).getBoolean(appSettingKey)
                            && (getChannelStatus(NotificationType.FOLLOWED_PROPERTY_UPDATES) == ChannelStatus.CHANNEL_DOESNT_EXIST
                            || getChannelStatus(NotificationType.FOLLOWED_PROPERTY_UPDATES) == ChannelStatus.CHANNEL_ENABLED)
                }
                else -> false
            }
        }

        /**
         * Posts a notification on the given channel only when
         * LocationOrdering.canPostNotifications allows it; otherwise nothing happens and no
         * channel is created.
         */
        fun showNotification(context: Context,
                                     title: String,
                                     text: String,
                                     pendingIntent: PendingIntent,
                                     evtevikChannel: NotificationType) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            if (LocationOrdering.canPostNotifications(notificationManager)) {
                // With the flag on, the channel is created or refreshed first. For an id that
                // already exists, Android updates only its name and description, so an importance
                // the user has chosen survives.
                if (FeatureFlags.ALWAYS_ON) {
                    val name = context.getString(evtevikChannel.getName())
                    val description = evtevikChannel.description
                    val importance = NotificationManager.IMPORTANCE_DEFAULT
                    val channel =
                            NotificationChannel(AppContext.getInstance().getString(evtevikChannel.id), name, importance)
                    channel.enableLights(true)
                    channel.enableVibration(true)
                    channel.description = description
                    channel.lightColor = Color.RED
                    notificationManager.createNotificationChannel(channel)
                }

                // The builder's channel id comes from the same resource as the created channel.
                // The two must stay in step, or on Android 8 and later the notification targets a
                // channel that does not exist and is not shown.
                val mBuilder = NotificationCompat.Builder(context, AppContext.getInstance().getString(evtevikChannel.id))
                mBuilder.setSmallIcon(R.drawable.ic_notification)
                mBuilder.color = ContextCompat.getColor(context, R.color.black)
                mBuilder.setContentText(text)
                mBuilder.setContentTitle(title)
                mBuilder.setCategory(Notification.CATEGORY_MESSAGE)
                mBuilder.setContentIntent(pendingIntent)
                mBuilder.setAutoCancel(true)
                mBuilder.priority = NotificationCompat.PRIORITY_DEFAULT
                // The fixed id 0 means each call replaces the notification previously posted with
                // id 0 instead of adding another.
                notificationManager.notify(0, mBuilder.build())
            }
        }

        /** Posts the notification that an alarm's intent carries, as showNotificationFromIntent does. */
        fun showNotification(context: Context, intent: Intent) = showNotificationFromIntent(context, intent)

        /**
         * Re-posts a Notification built elsewhere and carried as an intent extra, under the id
         * from the intent, or 0 when that extra is absent. When the flag is on, it first makes
         * sure the inspection planner channel exists, whatever channel the carried notification
         * names.
         */
        fun showNotificationFromIntent(context: Context, intent: Intent) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notification: Notification? = intent.getParcelableExtra(NotificationBroadcastReceiver.notificationKey)
            // getIntExtra returns a plain Int that falls back to the default, so the !! further
            // down cannot throw.
            val notificationId: Int? = intent.getIntExtra(NotificationBroadcastReceiver.notificationIdKey, 0)

            if (FeatureFlags.ALWAYS_ON) {
                val name = context.getString(NotificationType.INSPECTION_PLANNER.getName())
                val description = NotificationType.INSPECTION_PLANNER.description
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel =
                        NotificationChannel(context.resources.getString(NotificationType.INSPECTION_PLANNER.id), name, importance)
                channel.enableLights(true)
                channel.enableVibration(true)
                channel.description = description
                channel.lightColor = Color.RED
                notificationManager.createNotificationChannel(channel)
            }
            notificationManager.notify(notificationId!!, notification)
        }

        /**
         * Builds a two-button prompt whose buttons share one listener. The message is chosen by
         * rechecking state: app-level off takes priority, then a channel at importance none, whose
         * text embeds channel.substitution. If neither holds, for example when the channel does
         * not exist yet, the dialog has only a title and buttons.
         */
        fun showEnableNotificationsDialog(channel: NotificationType,
                                                  context: Context) {
            val builder = AlertDialog.Builder(context)
            val listener = DialogInterface.OnClickListener { dialog, which -> onNotificationPromptClick(context, dialog, which) }

            builder.setNegativeButton(context.getString(R.string.cancel_dialog), listener)
            builder.setPositiveButton(context.getString(R.string.settings), listener)
            builder.setTitle(context.getString(R.string.enable_notifications))

            if (getNotificationStatus() == Availability.DISABLED) {
                builder.setMessage(context.getString(R.string.notifications_not_allowed_dialog))
            } else if (getChannelStatus(channel) == ChannelStatus.CHANNEL_DISABLED) {
                builder.setMessage(context.getString(R.string.notification_channel_not_enabled_dialog, context.getString(channel.substitution)))
            }
            builder.create().show()
        }

        /**
         * Negative tracks the decline; positive opens the system notification settings, then
         * tracks. Any other button value only dismisses the dialog.
         */
        private fun onNotificationPromptClick(context: Context, dialog: DialogInterface, which: Int) {
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> AnalyticsTracking.tracker.trackEvent("Notifications Prompt - No Thanks")
                DialogInterface.BUTTON_POSITIVE -> {
                    NotificationPrompts.openNotificationSettings(context)
                    AnalyticsTracking.tracker.trackEvent("Notifications Prompt - Show Settings")
                }
            }

            dialog.dismiss()
        }


        /**
         * Logs at error level through ErrorLogger under a fixed tag; only the error text goes into
         * the message.
         */
        private fun onPropertyTokenAddFailed(loggedInToken: String, error: String) {
            ErrorLogger.log(Log.ERROR, "NotificationSettingAdapter", "Add Device token failed: Error: $error")
        }

        private fun onWatchlistTokenAddFailed(loggedInToken: String, error: String) {
            ErrorLogger.log(Log.ERROR, "NotificationSettingAdapter", "Add Device token failed: Error: $error")
        }

        /**
         * Sets the server-side property-alerts preference to true through a fresh
         * NotificationPreferences. The local flag, dialog, tracking and the caller's callback all
         * wait until that update calls back.
         */
        private fun enablePropertyAlerts(activity: FragmentActivity,
                                         appPreferences: AppPreferences,
                                         title: String,
                                         body: String,
                                         context: Context,
                                         onSuccess: () -> Unit) {

            NotificationPreferences().updatePreference(activity, true, PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS) {
                onPropertyAlertsEnabled(appPreferences, title, body, context, onSuccess)
            }
        }

        /**
         * Watchlist counterpart of enablePropertyAlerts, with the same ordering: server preference
         * first, local state in the callback.
         */
        private fun enableWatchlistUpdates(activity: FragmentActivity,
                                           appPreferences: AppPreferences,
                                           title: String,
                                           body: String,
                                           context: Context,
                                           onSuccess: () -> Unit) {

            NotificationPreferences().updatePreference(activity, true, PreferenceKey.SUBSCRIBED_TO_WATCH_LIST_UPDATES_NOTIFICATION) {
                onWatchlistUpdatesEnabled(appPreferences, title, body, context, onSuccess)
            }
        }

        /**
         * Clears the server-side preference. The debug line below runs once updatePreference
         * returns, whether or not its callback has run yet, so it does not confirm the server
         * update.
         */
        private fun disablePropertyAlerts(activity: FragmentActivity,
                                          userToken: String,
                                          appPreferences: AppPreferences,
                                          title: String,
                                          body: String,
                                          context: Context,
                                          onSuccess: () -> Unit) {
            NotificationPreferences().updatePreference(activity, false, PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS) {
                onPropertyAlertsDisabled(appPreferences, title, body, context, onSuccess)
            }
            Log.d(TAG, "Property alerts unSubscribe successfully");
        }

        /**
         * Watchlist counterpart of disablePropertyAlerts; its debug line has the same timing.
         */
        private fun disableWatchlistUpdates(activity: FragmentActivity,
                                            userToken: String,
                                            appPreferences: AppPreferences,
                                            title: String,
                                            body: String,
                                            context: Context,
                                            onSuccess: () -> Unit) {
            NotificationPreferences().updatePreference(activity, false, PreferenceKey.SUBSCRIBED_TO_WATCH_LIST_UPDATES_NOTIFICATION) {
                onWatchlistUpdatesDisabled(appPreferences, title, body, context, onSuccess)
            }
            Log.d(TAG, "Watchlist updates unSubscribe successfully");
        }

        /**
         * Last step of a property-alerts subscribe. It writes the local flag first so
         * isAppSettingEnabled reports it, then shows the confirmation, tracks and hands control
         * back. The cast relies on the FragmentActivity passed down from subscribePropertyAlerts.
         */
        private fun onPropertyAlertsEnabled(appPreferences: AppPreferences,
                                            title: String,
                                            body: String,
                                            context: Context,
                                            onSuccess: () -> Unit) {
            appPreferences.putBoolean(PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS, true)

            ConfirmationDialogFragment.show(title, body, (context as FragmentActivity).supportFragmentManager)

            AnalyticsTracking.tracker.trackEvent("Property alerts push subscribe");

            onSuccess.invoke()
        }

        /**
         * Last step of a watchlist subscribe, in the same order: local flag, confirmation dialog,
         * tracking, caller's callback.
         */
        private fun onWatchlistUpdatesEnabled(appPreferences: AppPreferences,
                                              title: String,
                                              body: String,
                                              context: Context,
                                              onSuccess: () -> Unit) {
            appPreferences.putBoolean(PreferenceKey.SUBSCRIBED_TO_WATCH_LIST_UPDATES_NOTIFICATION, true)

            ConfirmationDialogFragment.show(title, body, (context as FragmentActivity).supportFragmentManager)

            AnalyticsTracking.tracker.trackEvent("Watchlist updates push subscribe");
            onSuccess.invoke()
        }

        /**
         * Last step of a property-alerts unsubscribe: the local flag goes false before the dialog
         * and the callback.
         */
        private fun onPropertyAlertsDisabled(appPreferences: AppPreferences,
                                             title: String,
                                             body: String,
                                             context: Context,
                                             onSuccess: () -> Unit) {
            appPreferences.putBoolean(PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS, false)
            ConfirmationDialogFragment.show(title, body, (context as FragmentActivity).supportFragmentManager)

            AnalyticsTracking.tracker.trackEvent("Property alerts push unsubscribe")
            onSuccess.invoke()
        }

        /**
         * Last step of a watchlist unsubscribe, in the same order as onPropertyAlertsDisabled.
         */
        private fun onWatchlistUpdatesDisabled(appPreferences: AppPreferences,
                                               title: String,
                                               body: String,
                                               context: Context,
                                               onSuccess: () -> Unit) {
            appPreferences.putBoolean(PreferenceKey.SUBSCRIBED_TO_WATCH_LIST_UPDATES_NOTIFICATION, false)
            ConfirmationDialogFragment.show(title, body, (context as FragmentActivity).supportFragmentManager)

            AnalyticsTracking.tracker.trackEvent("Watchlist updates push unsubscribe")
            onSuccess.invoke()
        }

        /**
         * Writes a debug line only; the stored flag stays true.
         */
        private fun onPropertyTokenRemoveFailed(userToken: String, error: String) {
            Log.d(TAG, "Property alerts remove device token failed");
        }

        private fun onWatchlistTokenRemoveFailed(userToken: String, error: String) {
            Log.d(TAG, "Watchlist updates remove device token failed");
        }


        /**
         * Runs when the topic subscription task completes. On success it stores the flag, calls
         * onCancelled and then sets the panel to ANIMATE; on failure nothing is stored and the
         * callback is not called.
         */
        private fun onAuctionSubscribeResult(context: Context,
                                             callback: AuctionResultsNotificationCallback,
                                             task: Task<Void>) {
            if (task.isSuccessful) {
                AppPreferences.getInstance(context).putBoolean(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS, true)
                callback.onCancelled()
                callback.setLoadingState(PanelState.ANIMATE)
            }
        }

        /**
         * On success it stores false and then calls onAllowed; a failed task changes nothing.
         */
        private fun onAuctionUnsubscribeResult(context: Context,
                                               callback: AuctionResultsNotificationCallback,
                                               task: Task<Void>) {
            if (task.isSuccessful) {
                AppPreferences.getInstance(context).putBoolean(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS, false)
                callback.onAllowed()
            }
        }
    }


}
