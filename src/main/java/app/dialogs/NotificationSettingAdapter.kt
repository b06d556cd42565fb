/*
 * Builds the notification settings list held by a SectionAdapter and carries out what each switch
 * in it asks for. buildSettingsItems clears the inherited items list and refills it with spacers,
 * section headers, switch rows and description text, or with an image, message and button for a
 * signed-out user. Each switch row's changedAction goes to a per-topic toggle method. That method
 * runs the request through notificationCallback.uiState, NotificationHelper or
 * PushNotificationService and passes a completion lambda. The lambda rebuilds the list, writes the
 * topic's PreferenceKey boolean and shows a ConfirmationDialogFragment. Push toggles being turned
 * on first check the topic's notification channel and register the device before anything is
 * stored.
 */
package app.dialogs

import android.text.Layout
import android.text.SpannableString
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsTracking
import analytics.DeviceNameHelper
import analytics.NotificationHelper
import analytics.NotificationType
import analytics.PreferenceKey
import analytics.AppPreferences
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import app.logging.ErrorLogger
import app.notifications2.PushNotificationService
import app.theme.FontToken.StandardTokens
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ImageModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.SpannableActionItem
import app.ui.items.SwitchRowModel2
import app.ui.items.TextViewHolder2
import au.com.evtevik.AppContext
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringResources

/**
 * Takes a FragmentActivity for strings, preferences and the fragment manager, and a ScreenHost
 * whose uiState handles subscription requests and whose onRetry backs the signed-out button.
 */
class NotificationSettingAdapter(
    context: FragmentActivity,
    private val notificationCallback: ScreenHost,
) : SectionAdapter() {

    /**
     * The constructor parameter is not a property, so this keeps the activity for getString,
     * supportFragmentManager and the helper calls made long after construction.
     */
    private val activity = context

    /**
     * Runs as the success callback of registerDevice in watchlistUpdatesToggle, so the watchlist
     * subscription is sent to uiState.setSubscription only after the device registration succeeds;
     * the finishing work waits in the lambda.
     */
    private fun watchlistSubscribeAction(isSubscribed: Boolean, title: String, description: String) {
        notificationCallback.uiState.setSubscription(
            activity,
            isSubscribed,
            PreferenceKey.SUBSCRIBED_TO_WATCH_LIST_UPDATES_NOTIFICATION,
        ) {
            watchlistPushSubscribe(isSubscribed, title, description)
        }
    }

    /**
     * Finishing step for turning watchlist push on: it rebuilds the rows, stores the flag and
     * confirms. For isSubscribed = true, watchlistUpdatesToggle has already chosen
     * subscribed_title and watchlist_push_subscribed_message as title and description.
     */
    private fun watchlistPushSubscribe(isSubscribed: Boolean, title: String, description: String) {
        buildSettingsItems()
        AppPreferences.getInstance(AppContext.getInstance()).putBoolean(PreferenceKey.SUBSCRIBED_TO_WATCH_LIST_UPDATES_NOTIFICATION, isSubscribed)
        ConfirmationDialogFragment.show(title, description, activity.supportFragmentManager)
        AnalyticsTracking.trackEvent("Watchlist updates push subscribe")
    }

    /**
     * Failure callback of registerDevice for the watchlist; it only logs at Log.ERROR, so no
     * preference is written, no dialog appears and the list is not rebuilt.
     */
    private fun logWatchlistTokenError(error: String) {
        ErrorLogger.log(
            Log.ERROR,
            "NotificationSettingAdapter",
            "Add Device token failed: Error: $error",
        )
    }

    /**
     * Reached from the off branch of watchlistUpdatesToggle, where isTurningOn is false, so the
     * key is stored as false; apart from the analytics event name it matches
     * watchlistPushSubscribe.
     */
    private fun watchlistPushUnsubscribe(isTurningOn: Boolean, title: String, description: String) {
        buildSettingsItems()
        AppPreferences.getInstance(AppContext.getInstance()).putBoolean(PreferenceKey.SUBSCRIBED_TO_WATCH_LIST_UPDATES_NOTIFICATION, isTurningOn)
        ConfirmationDialogFragment.show(title, description, activity.supportFragmentManager)
        AnalyticsTracking.trackEvent("Watchlist updates push unsubscribe")
    }

    /**
     * Both strings are picked before the helper call and captured by the lambdas; for isOn = false
     * they are unsubscribed_title and auction_results_unsubscribed_message. This topic has no
     * device registration or channel check here: on goes to ensureAuctionResultsEnabled and off
     * goes to updateAuctionResultsPreference.
     */
    private fun auctionResultsToggle(isOn: Boolean) {
        val title = activity.getString(if (isOn) StringResources.subscribed_title else StringResources.unsubscribed_title)
        val description = activity.getString(if (isOn) StringResources.auction_results_subscribed_message else StringResources.auction_results_unsubscribed_message)
        if (isOn) {
            NotificationHelper.ensureAuctionResultsEnabled(activity, notificationCallback.uiState) {
                auctionResultsSubscribe(isOn, title, description)
            }
        } else {
            NotificationHelper.updateAuctionResultsPreference(activity, notificationCallback.uiState) {
                auctionResultsUnsubscribe(isOn, title, description)
            }
        }
    }

    /**
     * Completion for turning auction results on; it stores SUBSCRIBED_TO_AUCTION_RESULTS and
     * confirms, and it sends no analytics event.
     */
    private fun auctionResultsSubscribe(isOn: Boolean, title: String, description: String) {
        buildSettingsItems()
        AppPreferences.getInstance(AppContext.getInstance()).putBoolean(
            PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS,
            isOn,
        )
        ConfirmationDialogFragment.show(title, description, activity.supportFragmentManager)
    }

    /**
     * Off counterpart of auctionResultsSubscribe with the same body; the value it stores is the
     * false passed from the off branch.
     */
    private fun auctionResultsUnsubscribe(isOn: Boolean, title: String, description: String) {
        buildSettingsItems()
        AppPreferences.getInstance(AppContext.getInstance()).putBoolean(
            PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS,
            isOn,
        )
        ConfirmationDialogFragment.show(title, description, activity.supportFragmentManager)
    }

    /**
     * Same shape as auctionResultsToggle, but it uses the inspection planner helpers and messages;
     * the switch that calls it is built only for a logged-in user.
     */
    private fun inspectionPlannerToggle(isOn: Boolean) {
        val title = activity.getString(if (isOn) StringResources.subscribed_title else StringResources.unsubscribed_title)
        val description = activity.getString(if (isOn) StringResources.inspection_planner_subscribed_message else StringResources.inspection_planner_unsubscribed_message)
        if (isOn) {
            NotificationHelper.ensureInspectionPlannerEnabled(activity, notificationCallback.uiState) {
                inspectionPlannerSubscribe(isOn, title, description)
            }
        } else {
            NotificationHelper.unsubscribeInspectionPlannerAlerts(activity, notificationCallback.uiState) {
                inspectionPlannerUnsubscribe(isOn, title, description)
            }
        }
    }

    /**
     * Completion after ensureInspectionPlannerEnabled; it stores
     * SUBSCRIBED_TO_INSPECTION_PLANNER_ALERTS as true.
     */
    private fun inspectionPlannerSubscribe(isOn: Boolean, title: String, description: String) {
        buildSettingsItems()
        AppPreferences.getInstance(AppContext.getInstance()).putBoolean(
            PreferenceKey.SUBSCRIBED_TO_INSPECTION_PLANNER_ALERTS,
            isOn,
        )
        ConfirmationDialogFragment.show(title, description, activity.supportFragmentManager)
    }

    /**
     * Completion after unsubscribeInspectionPlannerAlerts; it stores the same key as false.
     */
    private fun inspectionPlannerUnsubscribe(isOn: Boolean, title: String, description: String) {
        buildSettingsItems()
        AppPreferences.getInstance(AppContext.getInstance()).putBoolean(
            PreferenceKey.SUBSCRIBED_TO_INSPECTION_PLANNER_ALERTS,
            isOn,
        )
        ConfirmationDialogFragment.show(title, description, activity.supportFragmentManager)
    }

    /**
     * The email topic needs no channel check or device registration, so both directions go
     * straight to setSubscription with the followed-property email key.
     */
    private fun followedPropertyEmailToggle(isOn: Boolean) {
        notificationCallback.uiState.setSubscription(activity, isOn, PreferenceKey.SUBSCRIBED_TO_FOLLOWED_PROPERTY_EMAILS) {
            followedPropertyEmailSubscribe(isOn)
        }
    }

    /**
     * Unlike the push toggles, the strings and the analytics event name are chosen here, after
     * setSubscription; for isOn = true the event is "Followed Properties email subscribe".
     */
    private fun followedPropertyEmailSubscribe(isOn: Boolean) {
        buildSettingsItems()
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.SUBSCRIBED_TO_FOLLOWED_PROPERTY_EMAILS, isOn)
        val title = activity.getString(if (isOn) StringResources.subscribed_title else StringResources.unsubscribed_title)
        val description = activity.getString(if (isOn) StringResources.followed_property_emails_subscribed_message else StringResources.followed_property_emails_unsubscribed_message)
        AnalyticsTracking.trackEvent(
            if (isOn) "Followed Properties email subscribe" else "Followed Properties email unsubscribe",
        )
        ConfirmationDialogFragment.show(title, description, activity.supportFragmentManager)
    }

    /**
     * Three paths. On with the channel enabled registers the device, then records the
     * subscription. On with the channel disabled only shows the enable dialog. Off skips
     * registration and records the unsubscription. The tokens are the values captured when the
     * rows were last built.
     */
    private fun followedPropertyNotificationToggle(loggedInToken: String, deviceToken: String, deviceName: String, isOn: Boolean) {
        val title = activity.getString(if (isOn) StringResources.subscribed_title else StringResources.unsubscribed_title)
        val description = activity.getString(if (isOn) StringResources.followed_property_push_subscribed_message else StringResources.followed_property_push_unsubscribed_message)
        if (isOn) {
            // For example, if FOLLOWED_PROPERTY_UPDATES is disabled at the system level, control
            // goes to the else branch and nothing reaches the server or the preferences.
            if (NotificationHelper.isChannelEnabled(NotificationType.FOLLOWED_PROPERTY_UPDATES)) {
                PushNotificationService.registerDevice(
                    loggedInToken,
                    deviceToken,
                    deviceName,
                    { followedPropertyPushSubscribeAction(isOn, title, description) },
                    { logFollowedPropertyTokenError(it) },
                )
            } else {
                // No completion runs on this path, so the stored flag and the built rows stay as
                // they were.
                NotificationHelper.showEnableNotificationsDialog(
                    NotificationType.FOLLOWED_PROPERTY_UPDATES,
                    activity,
                )
            }
        } else {
            // Turning push off does not call PushNotificationService; only the subscription state
            // for this key changes.
            notificationCallback.uiState.setSubscription(
                activity,
                isOn,
                PreferenceKey.SUBSCRIBED_TO_FOLLOWED_PROPERTY_NOTIFICATIONS,
            ) {
                followedPropertyPushUnsubscribe(isOn, title, description)
            }
        }
    }

    /**
     * Success callback of registerDevice; the subscription is recorded only after the device is
     * registered.
     */
    private fun followedPropertyPushSubscribeAction(isSubscribed: Boolean, title: String, description: String) {
        notificationCallback.uiState.setSubscription(
            activity,
            isSubscribed,
            PreferenceKey.SUBSCRIBED_TO_FOLLOWED_PROPERTY_NOTIFICATIONS,
        ) {
            followedPropertyPushSubscribe(isSubscribed, title, description)
        }
    }

    /**
     * Last step of the on path: rebuild, store true, confirm, then track "Followed Properties push
     * subscribe".
     */
    private fun followedPropertyPushSubscribe(isSubscribed: Boolean, title: String, description: String) {
        buildSettingsItems()
        AppPreferences.getInstance(AppContext.getInstance()).putBoolean(PreferenceKey.SUBSCRIBED_TO_FOLLOWED_PROPERTY_NOTIFICATIONS, isSubscribed)
        ConfirmationDialogFragment.show(title, description, activity.supportFragmentManager)
        AnalyticsTracking.trackEvent("Followed Properties push subscribe")
    }

    /**
     * Failure callback for followed-property registration; it logs the error text, and the
     * subscription chain stops here.
     */
    private fun logFollowedPropertyTokenError(error: String) {
        ErrorLogger.log(
            Log.ERROR,
            "NotificationSettingAdapter",
            "Add Device token failed: Error: $error",
        )
    }

    /**
     * Completion of the off path; isTurningOn is false here, so the key is cleared.
     */
    private fun followedPropertyPushUnsubscribe(isTurningOn: Boolean, title: String, description: String) {
        buildSettingsItems()
        AppPreferences.getInstance(AppContext.getInstance()).putBoolean(
            PreferenceKey.SUBSCRIBED_TO_FOLLOWED_PROPERTY_NOTIFICATIONS,
            isTurningOn,
        )
        ConfirmationDialogFragment.show(title, description, activity.supportFragmentManager)
        AnalyticsTracking.trackEvent("Followed Properties push unsubscribe")
    }

    /**
     * The announcements switch is an email row, so it goes straight to setSubscription with no
     * channel or device step.
     */
    private fun announcementsToggle(isOn: Boolean) {
        notificationCallback.uiState.setSubscription(activity, isOn, PreferenceKey.SUBSCRIBED_TO_ANNOUNCEMENTS_NOTIFICATIONS) {
            announcementsSubscribe(isOn)
        }
    }

    /**
     * It writes through AppPreferences with the application context and builds the strings after
     * the rebuild; it tracks no analytics event.
     */
    private fun announcementsSubscribe(isOn: Boolean) {
        buildSettingsItems()
        AppPreferences.getInstance(AppContext.getInstance()).putBoolean(PreferenceKey.SUBSCRIBED_TO_ANNOUNCEMENTS_NOTIFICATIONS, isOn)
        val title = activity.getString(if (isOn) StringResources.subscribed_title else StringResources.unsubscribed_title)
        val description = activity.getString(if (isOn) StringResources.announcements_subscribed_message else StringResources.announcements_unsubscribed_message)
        ConfirmationDialogFragment.show(title, description, activity.supportFragmentManager)
    }

    /**
     * Same flow as announcementsToggle, keyed to SUBSCRIBED_TO_THIRD_PARTY_NOTIFICATIONS.
     */
    private fun thirdPartyToggle(isOn: Boolean) {
        notificationCallback.uiState.setSubscription(activity, isOn, PreferenceKey.SUBSCRIBED_TO_THIRD_PARTY_NOTIFICATIONS) {
            thirdPartySubscribe(isOn)
        }
    }

    /**
     * Completion for the third-party switch; true and false pick the subscribed and unsubscribed
     * message pair.
     */
    private fun thirdPartySubscribe(isOn: Boolean) {
        buildSettingsItems()
        AppPreferences.getInstance(AppContext.getInstance()).putBoolean(PreferenceKey.SUBSCRIBED_TO_THIRD_PARTY_NOTIFICATIONS, isOn)
        val title = activity.getString(if (isOn) StringResources.subscribed_title else StringResources.unsubscribed_title)
        val description = activity.getString(if (isOn) StringResources.third_party_subscribed_message else StringResources.third_party_unsubscribed_message)
        ConfirmationDialogFragment.show(title, description, activity.supportFragmentManager)
    }

    /**
     * Used as the action of the signed-out message row so that a tap on it does nothing; the View
     * parameter is there only to fit that action's lambda.
     */
    private fun ignoreViewClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Clicks on the message are ignored.
    }

    /**
     * Action of the signed-out button; it hands control to the host's onRetry, and the adapter
     * does not rebuild its own rows here.
     */
    private fun onSettingsClicked() {
        notificationCallback.onRetry()
    }

    /**
     * Same three paths as followedPropertyNotificationToggle, using the PROPERTY_ALERTS channel
     * and the property-alerts push key and messages.
     */
    private fun propertyAlertsToggle(loggedInToken: String, deviceToken: String, deviceName: String, isOn: Boolean) {
        val title = activity.getString(if (isOn) StringResources.subscribed_title else StringResources.unsubscribed_title)
        val description = activity.getString(if (isOn) StringResources.property_alerts_push_subscribed_message else StringResources.property_alerts_push_unsubscribed_message)
        if (isOn) {
            // A disabled PROPERTY_ALERTS channel sends control to the enable-notifications dialog
            // instead of registerDevice.
            if (NotificationHelper.isChannelEnabled(NotificationType.PROPERTY_ALERTS)) {
                PushNotificationService.registerDevice(
                    loggedInToken,
                    deviceToken,
                    deviceName,
                    { propertyAlertsPushSubscribeAction(isOn, title, description) },
                    { logPropertyAlertsTokenError(it) },
                )
            } else {
                NotificationHelper.showEnableNotificationsDialog(
                    NotificationType.PROPERTY_ALERTS,
                    activity,
                )
            }
        } else {
            notificationCallback.uiState.setSubscription(
                activity,
                isOn,
                PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS,
            ) {
                propertyAlertsPushUnsubscribe(isOn, title, description)
            }
        }
    }

    /**
     * Runs only after registerDevice succeeds, so the property-alerts subscription is never
     * recorded for a device whose registration failed.
     */
    private fun propertyAlertsPushSubscribeAction(isSubscribed: Boolean, title: String, description: String) {
        notificationCallback.uiState.setSubscription(activity, isSubscribed, PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS) {
            propertyAlertsPushSubscribe(isSubscribed, title, description)
        }
    }

    /**
     * Rebuild, store true, confirm, then track "Property alerts push subscribe".
     */
    private fun propertyAlertsPushSubscribe(isSubscribed: Boolean, title: String, description: String) {
        buildSettingsItems()
        AppPreferences.getInstance(AppContext.getInstance()).putBoolean(PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS, isSubscribed)
        ConfirmationDialogFragment.show(title, description, activity.supportFragmentManager)
        AnalyticsTracking.trackEvent("Property alerts push subscribe")
    }

    /**
     * Failure callback for property-alert registration; it logs the error, and no preference or
     * dialog follows.
     */
    private fun logPropertyAlertsTokenError(error: String) {
        ErrorLogger.log(
            Log.ERROR,
            "NotificationSettingAdapter",
            "Add Device token failed: Error: $error",
        )
    }

    /**
     * Completion of the off path; the false value from propertyAlertsToggle is stored and
     * "Property alerts push unsubscribe" is tracked.
     */
    private fun propertyAlertsPushUnsubscribe(isTurningOn: Boolean, title: String, description: String) {
        buildSettingsItems()
        AppPreferences.getInstance(AppContext.getInstance()).putBoolean(PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS, isTurningOn)
        ConfirmationDialogFragment.show(title, description, activity.supportFragmentManager)
        AnalyticsTracking.trackEvent("Property alerts push unsubscribe")
    }

    /**
     * The early access switch has no icon and no push step; it goes straight to setSubscription.
     */
    private fun earlyAccessToggle(isOn: Boolean) {
        notificationCallback.uiState.setSubscription(activity, isOn, PreferenceKey.SUBSCRIBED_TO_EARLY_ACCESS) {
            earlyAccessSubscribe(isOn)
        }
    }

    /**
     * Completion for early access; it stores the flag and shows the matching early_access message.
     */
    private fun earlyAccessSubscribe(isOn: Boolean) {
        buildSettingsItems()
        AppPreferences.getInstance(AppContext.getInstance()).putBoolean(PreferenceKey.SUBSCRIBED_TO_EARLY_ACCESS, isOn)
        val title = activity.getString(if (isOn) StringResources.subscribed_title else StringResources.unsubscribed_title)
        val description = activity.getString(if (isOn) StringResources.early_access_subscribed_message else StringResources.early_access_unsubscribed_message)
        ConfirmationDialogFragment.show(title, description, activity.supportFragmentManager)
    }

    /**
     * This toggle is the only one that also rebuilds the list right after handing the lambda to
     * setSubscription, so the rows are rebuilt at once and again when the completion runs.
     */
    private fun propertyAlertsEmailToggle(isOn: Boolean) {
        notificationCallback.uiState.setSubscription(activity, isOn, PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_EMAILS) {
            propertyAlertsEmailSubscribe(isOn)
        }
        buildSettingsItems()
    }

    /**
     * Completion for property-alert emails; it writes through AppPreferences with the activity
     * rather than the application context.
     */
    private fun propertyAlertsEmailSubscribe(isOn: Boolean) {
        buildSettingsItems()
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_EMAILS, isOn)
        val title = activity.getString(if (isOn) StringResources.subscribed_title else StringResources.unsubscribed_title)
        val description = activity.getString(if (isOn) StringResources.property_alerts_email_subscribed_message else StringResources.property_alerts_email_unsubscribed_message)
        ConfirmationDialogFragment.show(title, description, activity.supportFragmentManager)
    }

    /**
     * Watchlist push uses the same three paths as the other push toggles. Example: isOn = true
     * with WATCHLIST_UPDATES enabled calls registerDevice, whose success path runs
     * watchlistSubscribeAction and then watchlistPushSubscribe, while a failure goes to
     * logWatchlistTokenError.
     */
    private fun watchlistUpdatesToggle(loggedInToken: String, deviceToken: String, deviceName: String, isOn: Boolean) {
        val title = activity.getString(if (isOn) StringResources.subscribed_title else StringResources.unsubscribed_title)
        val description = activity.getString(if (isOn) StringResources.watchlist_push_subscribed_message else StringResources.watchlist_push_unsubscribed_message)
        if (isOn) {
            if (NotificationHelper.isChannelEnabled(NotificationType.WATCHLIST_UPDATES)) {
                PushNotificationService.registerDevice(
                    loggedInToken,
                    deviceToken,
                    deviceName,
                    { watchlistSubscribeAction(isOn, title, description) },
                    { logWatchlistTokenError(it) },
                )
            } else {
                NotificationHelper.showEnableNotificationsDialog(
                    NotificationType.WATCHLIST_UPDATES,
                    activity,
                )
            }
        } else {
            notificationCallback.uiState.setSubscription(activity, isOn, PreferenceKey.SUBSCRIBED_TO_WATCH_LIST_UPDATES_NOTIFICATION) {
                watchlistPushUnsubscribe(isOn, title, description)
            }
        }
    }

    /**
     * Public entry that fills the adapter. It clears items first, so each completion can call it
     * again without duplicating rows. Every switch state and every captured token is read afresh
     * on each call.
     */
    fun buildSettingsItems() {
        items.clear()
        // When getUser() returns null, the safe call gives null, and toString() turns it into the
        // text "null", which the push toggles then receive.
        val loggedInToken = AppPreferences.getInstance(activity).getUser()?.token.toString()
        // A missing FIREBASE_TOKEN preference becomes an empty string through orEmpty.
        val deviceToken = AppPreferences.getInstance(activity).getString(PreferenceKey.FIREBASE_TOKEN).orEmpty()
        val deviceName = DeviceNameHelper.getDeviceName(activity)
        // This store supplies the first login check and the email and early-access switch states
        // below.
        val preferenceStore = AppPreferences.getInstance(AppContext.getInstance())

        // Height-8 spacer rows separate the sections here and throughout.
        items.add(ImpressionTrackingModel(height = 8))

        // Property alerts, early access and watchlist updates are built only for a logged-in user,
        // ahead of the auction section.
        if (preferenceStore.isLoggedIn()) {
            items.add(
                TextViewHolder2.TextModel(
                    title = activity.getString(StringResources.property_alerts_header),
                ),
            )

            // getBooleanWithDefault with false shows this switch off when the key has never been
            // written.
            items.add(
                SwitchRowModel2(
                    title = activity.getString(StringResources.email_label),
                    image = DrawableIds.ic_email,
                    isOn = preferenceStore.getBooleanWithDefault(PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_EMAILS, false),
                    changedAction = { propertyAlertsEmailToggle(it) },
                ),
            )
            // Push switches take their state from NotificationHelper.isAppSettingEnabled with the
            // key and activity, not from a plain preference read.
            items.add(
                SwitchRowModel2(
                    title = activity.getString(StringResources.push_notifications_label),
                    image = DrawableIds.ic_push_notification,
                    isOn = NotificationHelper.isAppSettingEnabled(PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS, activity),
                    changedAction = { propertyAlertsToggle(loggedInToken, deviceToken, deviceName, it) },
                ),
            )
            items.add(
                SpannableActionItem(
                    title = SpannableString(activity.getString(StringResources.property_alerts_description)),
                ),
            )
            // A null image gives this switch row no icon.
            items.add(
                SwitchRowModel2(
                    title = activity.getString(StringResources.early_access_label),
                    image = null,
                    isOn = preferenceStore.getBoolean(PreferenceKey.SUBSCRIBED_TO_EARLY_ACCESS),
                    changedAction = { earlyAccessToggle(it) },
                ),
            )
            items.add(
                SpannableActionItem(
                    title = SpannableString(activity.getString(StringResources.early_access_description)),
                ),
            )
            items.add(ImpressionTrackingModel(height = 8))
            items.add(
                TextViewHolder2.TextModel(
                    title = activity.getString(StringResources.watchlist_updates_header),
                ),
            )
            items.add(
                SwitchRowModel2(
                    title = activity.getString(StringResources.push_notifications_label),
                    image = DrawableIds.ic_push_notification,
                    isOn = NotificationHelper.isAppSettingEnabled(PreferenceKey.SUBSCRIBED_TO_WATCH_LIST_UPDATES_NOTIFICATION, activity),
                    changedAction = { watchlistUpdatesToggle(loggedInToken, deviceToken, deviceName, it) },
                ),
            )
            items.add(
                SpannableActionItem(
                    title = SpannableString(activity.getString(StringResources.watchlist_updates_description)),
                ),
            )
            items.add(ImpressionTrackingModel(height = 8))
        }

        // The auction results header and switch are added whether or not the user is logged in.
        items.add(
            TextViewHolder2.TextModel(
                title = activity.getString(StringResources.auction_results_header),
            ),
        )
        // The only switch a signed-out user sees; it calls auctionResultsToggle, which needs no
        // login token.
        items.add(
            SwitchRowModel2(
                title = activity.getString(StringResources.push_notifications_label),
                image = DrawableIds.ic_push_notification,
                isOn = NotificationHelper.isAppSettingEnabled(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS, activity),
                changedAction = { auctionResultsToggle(it) },
            ),
        )

        // A second login check, made through a fresh AppPreferences instance, chooses between the
        // remaining logged-in sections and the signed-out prompt.
        if (AppPreferences.getInstance(AppContext.getInstance()).isLoggedIn()) {
            items.add(ImpressionTrackingModel(height = 8))
            items.add(
                TextViewHolder2.TextModel(
                    title = activity.getString(StringResources.inspection_planner_header),
                ),
            )
            // The inspection planner switch, with no device tokens passed, since its toggle does
            // not register the device.
            items.add(
                SwitchRowModel2(
                    title = activity.getString(StringResources.push_notifications_label),
                    image = DrawableIds.ic_push_notification,
                    isOn = NotificationHelper.isAppSettingEnabled(PreferenceKey.SUBSCRIBED_TO_INSPECTION_PLANNER_ALERTS, activity),
                    changedAction = { inspectionPlannerToggle(it) },
                ),
            )
            items.add(ImpressionTrackingModel(height = 8))
            items.add(
                TextViewHolder2.TextModel(
                    title = activity.getString(StringResources.followed_properties_header),
                ),
            )
            // The followed-properties email switch also defaults to off when its key is unset.
            items.add(
                SwitchRowModel2(
                    title = activity.getString(StringResources.email_label),
                    image = DrawableIds.ic_email,
                    isOn = preferenceStore.getBooleanWithDefault(PreferenceKey.SUBSCRIBED_TO_FOLLOWED_PROPERTY_EMAILS, false),
                    changedAction = { followedPropertyEmailToggle(it) },
                ),
            )
            // Its lambda captures the three tokens read at the top of this method.
            items.add(
                SwitchRowModel2(
                    title = activity.getString(StringResources.push_notifications_label),
                    image = DrawableIds.ic_push_notification,
                    isOn = NotificationHelper.isAppSettingEnabled(PreferenceKey.SUBSCRIBED_TO_FOLLOWED_PROPERTY_NOTIFICATIONS, activity),
                    changedAction = { followedPropertyNotificationToggle(loggedInToken, deviceToken, deviceName, it) },
                ),
            )
            // This description is a literal string rather than a string resource.
            items.add(
                SpannableActionItem(
                    title = SpannableString("Receive notifications with market insights for properties you are following\u201d"),
                ),
            )
            items.add(ImpressionTrackingModel(height = 8))
            items.add(
                TextViewHolder2.TextModel(
                    title = activity.getString(StringResources.announcements_header),
                ),
            )
            // Read with plain getBoolean, unlike the email switches that pass an explicit false
            // default.
            items.add(
                SwitchRowModel2(
                    title = activity.getString(StringResources.email_label),
                    image = DrawableIds.ic_email,
                    isOn = preferenceStore.getBoolean(PreferenceKey.SUBSCRIBED_TO_ANNOUNCEMENTS_NOTIFICATIONS),
                    changedAction = { announcementsToggle(it) },
                ),
            )
            items.add(
                SpannableActionItem(
                    title = SpannableString(activity.getString(StringResources.announcements_description)),
                ),
            )
            items.add(ImpressionTrackingModel(height = 8))
            items.add(
                TextViewHolder2.TextModel(
                    title = activity.getString(StringResources.third_party_header),
                ),
            )
            // The third-party email switch, also read with plain getBoolean.
            items.add(
                SwitchRowModel2(
                    title = activity.getString(StringResources.email_label),
                    image = DrawableIds.ic_email,
                    isOn = preferenceStore.getBoolean(PreferenceKey.SUBSCRIBED_TO_THIRD_PARTY_NOTIFICATIONS),
                    changedAction = { thirdPartyToggle(it) },
                ),
            )
            items.add(
                SpannableActionItem(
                    title = SpannableString(activity.getString(StringResources.third_party_description)),
                ),
            )
        } else {
            // Signed-out branch: after the auction section it shows an image, a title, a message
            // and a button instead of more switches.
            items.add(ImpressionTrackingModel(height = 8))
            // The image row is given a fixed imageHeight of 200.
            items.add(
                ImageModel(
                    DrawableIds.notification_auction_not_logged_in,
                    imageHeight = 200,
                ),
            )
            // The title is styled through SpannableTextBuilder with the headlineMedium token and
            // centred by its layout alignment.
            items.add(
                SpannableActionItem(
                    title = SpannableTextBuilder.createSpannable(
                        activity.getString(StringResources.logged_out_title),
                        token = StandardTokens.headlineMedium,
                        alignment = Layout.Alignment.ALIGN_CENTER,
                    ),
                ),
            )
            // Centred by gravity, with an action that ignores taps.
            items.add(
                SpannableActionItem(
                    title = SpannableString(
                        activity.getString(StringResources.logged_out_message),
                    ),
                    gravity = Gravity.CENTER,
                    action = { ignoreViewClick(it) },
                ),
            )
            // A RED-style button whose tap calls onSettingsClicked and so the host's onRetry.
            items.add(
                ButtonItem(
                    title = activity.getString(StringResources.logged_out_action),
                    type = ButtonStyle.RED,
                    action = { onSettingsClicked() },
                ),
            )
        }
    }
}
