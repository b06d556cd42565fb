package analytics;

/**
 * Contains currently available feature flags.
 *
 */

public class FeatureFlags {

    //Indicates that a feature should always be turned on. 
    public static final boolean ALWAYS_ON = true;

    //Indicates that a feature should always be turned off.
    public static final boolean ALWAYS_OFF = false;

    //Whether the current feature is on: features listed here are always on.
    public static boolean isFeatureEnabled() {
        return ALWAYS_ON;
    }
}
