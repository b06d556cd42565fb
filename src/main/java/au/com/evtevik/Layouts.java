package au.com.evtevik;

/**
 * Resource ids, each with its value from R.
 */
public final class Layouts {
    public static int NOTIFICATION_ITEM = R.layout.notification_item;
}
