package au.com.evtevik.util;

import analytics.AnalyticsTracking;

/** The screen and event tracker, under the name that screens in this package's users import. */
public final class Analytics {
    public static final AnalyticsTracking.Tracker tracker = AnalyticsTracking.tracker;
    public static final AnalyticsTracking.Tracker Companion = AnalyticsTracking.tracker;

    private Analytics() {
    }
}
