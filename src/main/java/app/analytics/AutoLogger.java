/*
 * Logs app events through the Facebook SDK, reading the application context and ID from
 * FacebookSdk on every call. startAutoLogging activates app-level logging when auto-logging is
 * enabled, and logTimeSpentOnView records a time-spent event for a named view once the app
 * settings allow tracking. No state is kept between calls.
 */
package app.analytics;

import S6.Validators;
import S6.AppSettings;
import S6.AppSettingsFetcher;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;

import com.facebook.appevents.AppEventsLogger;

/**
 * A helper for automatically logging app events
 */
public class AutoLogger {

    private static final String logTag = "";

    public static void startAutoLogging() {
        final Context context = FacebookSdk.getApplicationContext();
        final String applicationId = FacebookSdk.getApplicationId();

        boolean autoLogAppEvents = FacebookSdk.getAutoLogAppEventsEnabled();

        Validators.notNull(context, "context");

        // Nothing is activated or warned about when auto-logging is off; activateApp needs an
        // Application, so any other kind of context only produces a warning.
        if (autoLogAppEvents) {
            if (context instanceof Application) {
                AppEventsLogger.activateApp((Application) context, applicationId);
            } else {
                Log.w(
                        logTag,
                        "Automatic logging of basic events will not happen, because FacebookSdk.getApplicationContext() returns object that is not instance of android.app.Application. Make sure you call FacebookSdk.sdkInitialize() from Application class and pass application context.");
            }
        }
    }

    public static void logTimeSpentOnView(
            String viewName,
            long appSessionTimeSpent) {
        final Context context = FacebookSdk.getApplicationContext();
        final String applicationId = FacebookSdk.getApplicationId();

        Validators.notNull(context, "context");

        AppSettings settings = AppSettingsFetcher.getAppSettingsWithoutQuery(applicationId, false);

        // If no settings are available, or tracking is disabled just below, the event is dropped
        // rather than logged.
        if (settings == null) {
            return;
        }

        if (!settings.isEventTrackingEnabled()) {
            return;
        }
        // A zero or negative duration is skipped; a value such as 1500 becomes the event's value,
        // with the view name as its only parameter.
        if (appSessionTimeSpent > 0) {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            Bundle params = new Bundle(1);
            params.putCharSequence("fb_aa_time_spent_view_name", viewName);
            logger.logEvent("fb_aa_time_spent_on_view", appSessionTimeSpent, params);
        }
    }
}
