package au.com.evtevik.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.FragmentManager;

import analytics.NetworkUtils;

/**
 * Checks that come before a location lookup, with the dialogs that they show in the given fragment
 * manager.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * Whether the device can look up its location at all (Play services are there); where they are
     * not, Play services' own error dialog shows.
     */
    public static boolean checkLocationPermission(Activity activity, FragmentManager fragmentManager) {
        return NetworkUtils.checkPlayServices(activity, fragmentManager);
    }

    /**
     * Whether the app holds every one of the permissions.
     */
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Offers the location settings, where the location that the permissions give can be turned on.
     */
    public static void showSettingsPrompt(FragmentActivity activity, String[] permissions) {
        NetworkUtils.showNoGpsDialog(activity, activity.getSupportFragmentManager());
    }

    /**
     * Asks the user to turn location services on, with a way to the settings.
     */
    public static void promptEnableLocationServices(Activity activity, FragmentManager fragmentManager) {
        NetworkUtils.showNoGpsDialog(activity, fragmentManager);
    }
}
