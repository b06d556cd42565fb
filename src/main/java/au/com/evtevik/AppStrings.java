package au.com.evtevik;

/**
 * Resource ids, each with its value from R.
 */
public final class AppStrings {
    public static int noDialerApp = R.string.noDialerApp;
    public static int noEmailApp = R.string.noEmailApp;
    public static int noMapsApp = R.string.noMapsApp;
    public static int noSmsApp = R.string.noSmsApp;
}
