package app.analytics;

/**
 * Contains NoOps used by the analytics module
 */
public class AnalyticsNoOps {

    /**
     * Does nothing.
     */
    public static void setUp() {
    }

    /**
     * Does nothing.
     */
    public static void tearDown() {

    }
}
