package au.com.evtevik;

/**
 * Resource ids, each with its value from R.
 */
public final class PluralIds {
    public static int features_title = R.plurals.features_title;
    public static int filters_title = R.plurals.filters_title;
    public static int properties_count = R.plurals.properties_count;
}
