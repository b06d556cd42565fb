package analytics;

import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.Adapter;
import android.widget.ListView;

import java.util.Collection;
import java.util.List;

import au.com.evtevik.AppContext;

/**
 * Null and presence checks shared by the screens, and the null ordering of LocationInfo.
 */
public final class LocationOrdering {

    private LocationOrdering() {
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    public static boolean isPresent(Object value) {
        return value != null;
    }

    public static boolean hasValue(String value) {
        return value != null;
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> values) {
        return values != null && !values.isEmpty();
    }

    public static boolean areNotNull(Object... values) {
        for (Object value : values) {
            if (value == null) {
                return false;
            }
        }
        return true;
    }

    public static boolean allNotNull(Object... values) {
        return areNotNull(values);
    }

    /** A screen starts fresh when there is no saved state to restore. */
    public static boolean isFreshStart(Bundle savedInstanceState) {
        return savedInstanceState == null;
    }

    public static boolean hasAdapter(ListView listView, Adapter adapter) {
        return listView != null && adapter != null;
    }

    public static boolean canPostNotifications(NotificationManager notificationManager) {
        return notificationManager != null && notificationManager.areNotificationsEnabled();
    }

    /** The same location, or both missing. */
    public static boolean isSameOrder(Object location, Object other) {
        return location == null ? other == null : location.equals(other);
    }

    /** A missing location sorts after every other one. */
    public static boolean sortsLast(Object location) {
        return location == null;
    }

    /** True when no share target carries the chosen label. */
    public static boolean isExcluded(CharSequence app, List<ResolveInfo> targets) {
        PackageManager pm = AppContext.getInstance().getPackageManager();
        for (ResolveInfo target : targets) {
            if (target.loadLabel(pm).toString().contentEquals(app)) {
                return false;
            }
        }
        return true;
    }
}
