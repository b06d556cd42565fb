package au.com.evtevik;

/**
 * Resource ids, each with its value from R.
 */
public final class PluralResources {
    public static int contactAgentsTitle = R.plurals.contactAgentsTitle;
    public static int inspections = R.plurals.inspections;
}
