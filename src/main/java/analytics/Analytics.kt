package analytics

/** The screen and event tracker, under the name that screens import. */
typealias Analytics = AnalyticsTracking
