package au.com.evtevik.util;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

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

    /**
     * Asks the user to turn location services on where they are off.
     */
    public static void setup(FragmentActivity activity) {
        LocationPermissions.checkLocationServices(activity);
    }

    public static boolean isEnabled(Context context) {
        return LocationPermissions.isLocationEnabled(context);
    }

    public static boolean hasPermission(Context context) {
        return hasLocationPermission(context);
    }

    public static boolean hasLocationPermission(Context context) {
        return LocationPermissions.hasLocationPermission(context);
    }
}
