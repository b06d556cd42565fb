/*
 * Builds the onboarding list for alert subscriptions: a header, an email switch, a push switch, a
 * footer and a done button, with spacer rows between them. populateItems is the only entry point.
 * It reads current state from AppPreferences and NotificationHelper, and each switch handler calls
 * populateItems again once a preference update finishes. The list is therefore rebuilt from stored
 * state rather than patched in place. Email changes also notify the owner through
 * emailSubscriptionChanged, and the done button runs finish.
 */
package app.obdavik

import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.DeviceNameHelper
import analytics.NotificationHelper
import analytics.NotificationType
import analytics.PreferenceKey
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.dialogs.ConfirmationDialogFragment
import app.dialogs.NotificationPreferences
import app.logging.ErrorLogger
import app.notifications2.PushNotificationService
import app.theme.FontToken
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ImpressionSpacerModel
import app.ui.items.SpannableActionItem
import app.ui.items.SwitchRowModel2
import au.com.evtevik.AppContext
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringResources

class ObdaVikOnBoardingAdapter(
    private val context: FragmentActivity,
    private val notificationsHandler: NotificationPreferences,
    private val emailSubscriptionChanged: () -> Unit,
    private val finish: () -> Unit,
) : SectionAdapter() {

    fun populateItems() {
        // Clearing first lets this method run again from the toggle callbacks without duplicating
        // rows.
        items.clear()
        val preferences = AppPreferences.getInstance(context)
        // The user token, device token and device name are read once per build and captured by the
        // push handler below, so a registration uses the values current when the list was last
        // populated.
        val loggedInToken = "${preferences.user?.token}"
        val deviceToken = preferences.getString(PreferenceKey.FIREBASE_TOKEN) ?: ""
        val deviceName = DeviceNameHelper.getDeviceName(context)

        // Local function referenced as the email switch's changedAction. All follow-up work runs
        // only inside the updatePreference completion lambda.
        fun handleEmailSubscriptionToggleChanged(isChecked: Boolean) {
            notificationsHandler.updatePreference(context, isChecked, PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_EMAILS) {
                // Rebuilds the rows, stores the new flag locally, shows a done or unsubscribed
                // confirmation and then tells the owner the email subscription changed.
                populateItems()
                AppPreferences.getInstance(context).putBoolean(
                    PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_EMAILS,
                    isChecked,
                )
                val title = context.getString(if (isChecked) StringResources.doneTitle else StringResources.unsubscribedTitle)
                val message = context.getString(if (isChecked) StringResources.emailSubscribedMessage else StringResources.emailUnsubscribedMessage)
                ConfirmationDialogFragment.show(
                    title,
                    message,
                    context.supportFragmentManager
                )
                emailSubscriptionChanged()
            }
        }

        // Push toggle handler; the title and message are chosen up front so that both branches can
        // show the same confirmation.
        fun handlePushSubscriptionToggleChanged(isChecked: Boolean) {
            val title = context.getString(if (isChecked) StringResources.doneTitle else StringResources.unsubscribedTitle)
            val message = context.getString(if (isChecked) StringResources.pushSubscribedMessage else StringResources.pushUnsubscribedMessage)
            // Turning push on takes two steps: register the device with the push service, then
            // update the preference. Turning it off only updates the preference.
            if (isChecked) {
                // If the property alerts notification channel is disabled, nothing is registered
                // or saved; the user is asked to enable notifications instead.
                if (NotificationHelper.isChannelEnabled(NotificationType.PROPERTY_ALERTS)) {
                    PushNotificationService.registerDevice(
                        loggedInToken,
                        deviceToken,
                        deviceName,
                        {
                            // Runs only after device registration succeeds, so a failed
                            // registration never marks the user as subscribed.
                            notificationsHandler.updatePreference(context, isChecked, PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS) {
                                populateItems()
                                AppPreferences.getInstance(AppContext.getInstance())
                                    .putBoolean(PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS, isChecked)
                                ConfirmationDialogFragment.show(
                                    title,
                                    message,
                                    context.supportFragmentManager
                                )
                                AnalyticsTracking.trackEvent("Property alerts push subscribe")
                            }
                        },
                        { error -> ErrorLogger.log(Log.ERROR, "ObdaVikOnBoardingAdapter", "Add Device token failed: Error: $error")  }
                    )
                } else {
                    NotificationHelper.showEnableNotificationsDialog(NotificationType.PROPERTY_ALERTS, context)
                }
            } else {
                // Unsubscribe path: update the preference, then rebuild, store the flag, confirm
                // and track the event, as the subscribe path does.
                notificationsHandler.updatePreference(context, isChecked, PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS) {
                    populateItems()
                    AppPreferences.getInstance(AppContext.getInstance())
                        .putBoolean(PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS, isChecked)
                    ConfirmationDialogFragment.show(
                        title,
                        message,
                        context.supportFragmentManager
                    )
                    AnalyticsTracking.trackEvent("Property alerts push unsubscribe")

                }
            }
        }

        // Row order is fixed: header, 16 spacer, email switch, 8 spacer, push switch, 16 spacer,
        // footer, 8 spacer, done button.
        items.add(
            SpannableActionItem(
                SpannableTextBuilder.createSpannable(
                    context.getString(StringResources.onBoardingHeader),
                    FontToken.StandardTokens.bodyMedium
                )
            )
        )
        items.add(
            ImpressionSpacerModel(
                height = 16,
            )
        )
        items.add(
            SwitchRowModel2(
                title = context.getString(StringResources.emailAlertsTitle),
                image = DrawableIds.emailIcon,
                isOn = preferences.getBooleanWithDefault(
                    PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_EMAILS,
                    false,
                ),
                changedAction = ::handleEmailSubscriptionToggleChanged,
            )
        )
        items.add(
            ImpressionSpacerModel(
                height = 8,
            )
        )
        items.add(
            SwitchRowModel2(
                title = context.getString(StringResources.pushAlertsTitle),
                image = DrawableIds.pushIcon,
                isOn = NotificationHelper.isAppSettingEnabled(PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS, context),
                changedAction = ::handlePushSubscriptionToggleChanged,
            )
        )
        items.add(
            ImpressionSpacerModel(
                height = 16,
            )
        )
        items.add(
            SpannableActionItem(
                SpannableTextBuilder.createSpannable(
                    context.getString(StringResources.onBoardingFooter),
                    FontToken.StandardTokens.labelLarge
                )
            )
        )
        items.add(
            ImpressionSpacerModel(
                height = 8,
            )
        )
        // The done button runs the finish lambda given to the constructor.
        items.add(
            ButtonItem(
                title = context.getString(StringResources.doneTitle),
                type = ButtonStyle.RED,
                action = finish
            )
        )
    }
}
