package au.com.evtevik.util;

import android.os.Bundle;

/**
 * What a screen may put in its saved state: a value that is there.
 */
public final class BundleUtil {

    private BundleUtil() {
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    /** A screen is created for the first time when it has no saved state to restore. */
    public static boolean isFirstCreate(Bundle savedInstanceState) {
        return savedInstanceState == null;
    }
}
