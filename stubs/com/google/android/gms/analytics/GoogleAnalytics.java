// Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics is served only as an
// empty shell, and no analytics server can be reached): hands out trackers, each set up from its
// configuration resource (ga_trackingId), and keeps the app-wide opt-out, which stops every tracker
// from sending.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Context context;
    private boolean appOptOut;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /** A tracker for the configuration in the given XML resource: its ga_trackingId goes with each hit. */
    public Tracker newTracker(int configResId) {
        Tracker tracker = new Tracker(this);
        XmlResourceParser config = context.getResources().getXml(configResId);
        try {
            for (int event = config.getEventType(); event != XmlPullParser.END_DOCUMENT; event = config.next()) {
                if (event == XmlPullParser.START_TAG && "ga_trackingId".equals(config.getAttributeValue(null, "name"))) {
                    tracker.set("&tid", config.nextText());
                }
            }
        } catch (Exception e) {
            Log.w("GAv4", "Unreadable tracker configuration", e);
        } finally {
            config.close();
        }
        return tracker;
    }

    public void setAppOptOut(boolean optOut) {
        this.appOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return appOptOut;
    }
}
