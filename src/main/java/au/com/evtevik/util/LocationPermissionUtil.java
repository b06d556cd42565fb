package au.com.evtevik.util;

import android.app.Activity;
import android.content.Context;

import analytics.LocationPermissions;

/**
 * The location permission: asked for only while the app holds neither fine nor coarse location.
 */
public final class LocationPermissionUtil {

    private LocationPermissionUtil() {
    }

    public static void requestLocationPermission(Activity activity) {
        if (!hasLocationPermission(activity)) {
            LocationPermissions.requestLocationPermission(activity);
        }
    }

    public static boolean hasLocationPermission(Context context) {
        return LocationPermissions.hasLocationPermission(context);
    }
}
