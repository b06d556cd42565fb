package app.analytics;

import com.facebook.appevents.AppEventsLogger;

import com.facebook.AccessToken;

/**
 * Subclass of AppEventsLogger that exposes its constructor within this package.
 */
class ApplicationEventLogger extends AppEventsLogger {
    ApplicationEventLogger(String context, String applicationId, AccessToken token) {
        super(context, applicationId, token);
    }
}
