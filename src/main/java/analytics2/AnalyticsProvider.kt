package analytics2

/**
 * Where an analytics hit goes; the name is written to the local analytics log and filters it.
 * ALL matches every provider when reading the log.
 */
enum class AnalyticsProvider {
    ALL,
    GA,
    GA4,
    AH,
    NIELSEN,
    MIXPANEL,
    GROUPSTATS
}
