/*
 * Prompts the user to enable notifications for a channel and opens the app's notification
 * settings; small preference-counter and storage-state helpers sit beside this.
 * showNotificationPrompt goes straight to settings when the channel is already enabled. Otherwise
 * it shows a dialog whose buttons route through onPromptClicked, which records the choice and
 * dismisses the dialog, and then the caller's ResultCallback is told complete or cancel. Counters
 * are read and written through AppPreferences under a PreferenceKey.
 */
package analytics

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.provider.Settings
import au.com.evtevik.StringResources

class NotificationPrompts {
    companion object {
        /** The prompts, for callers that reach them as the single instance. */
        val INSTANCE: Companion get() = this

        /**
         * Tracks which button was pressed and opens settings only for the positive button; any
         * other value is just dismissed.
         */
        private fun onPromptClicked(appCompatActivityContext: Context, di: DialogInterface, i: Int) {
            when (i) {
                DialogInterface.BUTTON_POSITIVE -> {
                    AnalyticsTracking.tracker.trackAction("Notifications Prompt - Show Settings")
                    openNotificationSettings(appCompatActivityContext)
                }
                DialogInterface.BUTTON_NEGATIVE -> {
                    AnalyticsTracking.tracker.trackAction("Notifications Prompt - No Thanks")
                }
            }
            di.dismiss()
        }

        /** Asks the user to turn the channel's notifications on, as showNotificationPrompt does. */
        fun showPrompt(context: Context, channel: NotificationType, callback: ResultCallback?) =
            showNotificationPrompt(context, channel, callback)

        fun showNotificationPrompt(
            appCompatActivityContext: Context,
            channel: NotificationType,
            notificationDialogCallback: ResultCallback?
        ) {
            // An enabled channel skips the dialog: the callback completes first, then the settings
            // screen opens.
            if (NotificationHelper.isChannelEnabled(channel)) {
                notificationDialogCallback?.onComplete()
                openNotificationSettings(appCompatActivityContext)
                return
            }

            val builder = AlertDialog.Builder(appCompatActivityContext)
            // One listener serves both buttons: positive reports onComplete and negative reports
            // onCancel, each after onPromptClicked has tracked the choice and dismissed the
            // dialog.
            val listener = DialogInterface.OnClickListener { di, i ->
                onPromptClicked(appCompatActivityContext, di, i)
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    notificationDialogCallback?.onComplete()
                } else {
                    notificationDialogCallback?.onCancel()
                }
            }
            builder.setNegativeButton(
                appCompatActivityContext.getString(StringResources.no_thanks),
                listener
            )
            builder.setPositiveButton(
                appCompatActivityContext.getString(StringResources.show_settings),
                listener
            )
            builder.setTitle(appCompatActivityContext.getString(StringResources.notifications_prompt_title))
            // App-wide disabled notifications take precedence over a disabled channel; when
            // neither applies, the dialog has a title and buttons but no message.
            if (NotificationHelper.getNotificationStatus() == Availability.DISABLED) {
                builder.setMessage(appCompatActivityContext.getString(StringResources.notifications_disabled_message))
            } else if (NotificationHelper.getChannelStatus(channel) == ChannelStatus.CHANNEL_DISABLED) {
                builder.setMessage(
                    appCompatActivityContext.getString(
                        StringResources.channel_disabled_message,
                        appCompatActivityContext.getString(channel.substitution)
                    )
                )
            }

            // onCancel is called when the prompt is declined or cancelled.
            builder.setOnCancelListener { notificationDialogCallback?.onCancel() }
            builder.show()
        }

        /**
         * Reads the count, adds one, stores it and returns the new value: a stored 2 becomes 3.
         */
        fun incrementCounter(appSettingsKey: PreferenceKey, context: Context): Int {
            var value = AppPreferences.getInstance(context).getInt(appSettingsKey)
            value++
            AppPreferences.getInstance(context).putInt(appSettingsKey, value)
            return value
        }

        /**
         * Reads the stored count without changing it; 0 when none is stored.
         */
        fun getCount(appSettingsKey: PreferenceKey, context: Context): Int {
            return AppPreferences.getInstance(context).getInt(appSettingsKey)
        }

        fun isExternalStorageAvailable(): Boolean = isExternalStorageMounted()

        /**
         * Only MEDIA_MOUNTED counts; read-only media and every other state give false.
         */
        fun isExternalStorageMounted(): Boolean {
            val state = Environment.getExternalStorageState()
            return Environment.MEDIA_MOUNTED == state
        }

        fun openNotificationSettings(activityContext: Context) {
            val intent = Intent()
            // The extras follow the flags: ALWAYS_OFF adds the package and uid under literal keys,
            // ALWAYS_ON adds the package under Settings.EXTRA_APP_PACKAGE, and with neither set
            // the intent carries no extras.
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"

            if (FeatureFlags.ALWAYS_OFF) {
                intent.putExtra("app_package", activityContext.packageName)
                intent.putExtra("app_uid", activityContext.applicationInfo.uid)
            } else if (FeatureFlags.ALWAYS_ON) {
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activityContext.packageName)
            }

            activityContext.startActivity(intent)
        }
    }
}
