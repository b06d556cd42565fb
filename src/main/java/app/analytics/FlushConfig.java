package app.analytics;

/**
 * Provides a fixed flush period in seconds.
 */
public class FlushConfig {

    public static int getFlushPeriodSeconds() {
        return 60;
    }
}
