// Stand-in for Google Analytics' Tracker (play-services-analytics is served only as an empty
// shell, and no analytics server can be reached): keeps the screen name and a client id, and
// "sends" each hit, merged with them, to the log, unless the app has opted out.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final Map<String, String> fields = new HashMap<>();

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
        fields.put("&cid", UUID.randomUUID().toString());
    }

    public void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    /** Sets a field that goes with every later hit. */
    public void set(String key, String value) {
        fields.put(key, value);
    }

    /** The value of a tracker field, such as "&cid" for the client id. */
    public String get(String key) {
        return fields.get(key);
    }

    public void send(Map<String, String> hit) {
        if (analytics.getAppOptOut()) {
            return;
        }
        Map<String, String> merged = new HashMap<>(fields);
        merged.putAll(hit);
        Log.d("GAv4", "hit " + merged);
    }
}
