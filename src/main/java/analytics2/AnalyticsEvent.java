/*
 * Collects one analytics hit through chained setters and flattens it into a single comma-separated
 * row whose fifteen columns follow the order of csvHeader. Every setter returns the same instance,
 * so a caller can build an event in one expression and pass it to AnalyticsLogger.appendEntry,
 * which writes the header before the first row of a new file.
 */
package analytics2;

import analytics.AnalyticsDimension;

public class AnalyticsEvent {

    static String csvHeader() {
        // Column order here must stay in step with the join in toCsvRow, because the log is read
        // back by splitting on commas and a field's position is its meaning.
        return "Datetime,Destination,Type,GA_DimensionNumber,GA_DimensionName,GA_Value,GA_ScreenName,GA_Category,GA_Action,GA_Label,AH_Metric,AH_UserAgent,Nielsen_Screen,GroupStats_Metric,GroupStats_Message";
    }

    // VARIABLES
    private org.joda.time.DateTime timestamp;
    private AnalyticsProvider destination;
    private HitType hitType;
    private AnalyticsDimension dimension;
    private String value;
    private String screenName;
    private String category;
    private String action;
    private String label;
    private String metric;
    private String userAgent;
    private String nielsenScreen;
    private String groupStatsMetric;
    private String groupStatsMessage;

    // SETTERS
    public AnalyticsEvent setTimestamp(org.joda.time.DateTime d) {
        timestamp = d;
        return this;
    }
    public AnalyticsEvent setDestination(AnalyticsProvider a) {
        destination = a;
        return this;
    }
    public AnalyticsEvent setHitType(HitType a) {
        hitType = a;
        return this;
    }
    public AnalyticsEvent setDimension(AnalyticsDimension a) {
        dimension = a;
        return this;
    }
    public AnalyticsEvent setValue(String s) {
        value = s;
        return this;
    }
    public AnalyticsEvent setScreenName(String s) {
        screenName = s;
        return this;
    }
    public AnalyticsEvent setCategory(String s) {
        category = s;
        return this;
    }
    public AnalyticsEvent setAction(String s) {
        action = s;
        return this;
    }
    public AnalyticsEvent setLabel(String s) {
        label = s;
        return this;
    }
    public AnalyticsEvent setMetric(String s) {
        metric = s;
        return this;
    }
    public AnalyticsEvent setUserAgent(String s) {
        userAgent = s;
        return this;
    }
    /**
     * Sets both group-stats columns together; passing null for either leaves that column empty in
     * the row.
     */
    public AnalyticsEvent setGroupStats(String metric, String message) {
        groupStatsMetric = metric;
        groupStatsMessage = message;
        return this;
    }

    // HELPERS
    private String sanitize(String input) {
        // Null becomes an empty column. Commas and line breaks are removed rather than escaped, so
        // "a,b\nc" is written as "abc", and one event stays on one line with fixed column
        // positions.
        if (input == null) { input = ""; }
        return input.replaceAll("[,\\n]", "");
    }

    // GENERATOR
    String toCsvRow() {
        // Converted to UTC first so every row uses the same zone whatever the device's zone is; a
        // missing timestamp leaves the first column empty.
        String csv_datetime = timestamp == null ? "" : timestamp.withZone(org.joda.time.DateTimeZone.UTC).toString("YYYY-MM-dd HH:mm:ss Z");
        // Destination and hit type skip sanitize; they come from an enum name and a hit-type
        // display name.
        String csv_destination = destination == null ? "" : destination.name();
        String csv_hitType = hitType == null ? "" : hitType.getName();
        // With no dimension, String.valueOf("") yields an empty column; otherwise the dimension
        // number is printed as text.
        String csv_dimensionNumber = sanitize(String.valueOf(dimension != null ? dimension.getDimensionNumber() : ""));
        String csv_dimensionName = sanitize(dimension != null ? dimension.name() : "");
        String csv_value = sanitize(value);
        String csv_screenName = sanitize(screenName);
        String csv_category = sanitize(category);
        String csv_action = sanitize(action);
        String csv_label = sanitize(label);
        String csv_metric = sanitize(metric);
        String csv_userAgent = sanitize(userAgent);
        String csv_groupStatsMetric = sanitize(groupStatsMetric);
        String csv_groupStatsMessage = sanitize(groupStatsMessage);
        String csv_nielsenScreen = sanitize(nielsenScreen);
        // Nielsen screen comes before the group-stats pair here, matching the header order.
        return String.join(",", new String[]{
                csv_datetime, csv_destination, csv_hitType, csv_dimensionNumber, csv_dimensionName, csv_value, csv_screenName,
                csv_category, csv_action, csv_label, csv_metric, csv_userAgent, csv_nielsenScreen, csv_groupStatsMetric,
                csv_groupStatsMessage});
    }

}
