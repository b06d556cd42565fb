package au.com.evtevik.util;

/**
 * What a screen may put in its saved state: a value that is there.
 */
public final class BundleUtil {

    private BundleUtil() {
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }
}
