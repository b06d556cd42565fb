package au.com.evtevik.util;

import android.app.Activity;
import android.content.Context;

import analytics.UiUtils;

/**
 * Switches of the legacy screens' features, each on in this build, and the small screen helpers
 * that those screens reach through it.
 */
public final class FeatureToggles {

    private FeatureToggles() {
    }

    /**
     * The past-sales suburb screen's switch between its graphs and its tables.
     */
    public static boolean isGraphTableToggleEnabled() {
        return true;
    }

    /**
     * The top-sales list highlights the sale last tapped.
     */
    public static boolean isEnabled(Context context) {
        return true;
    }

    /** Lays the screen out again once its content has been measured. */
    public static void refreshLayout(Activity activity) {
        activity.getWindow().getDecorView().requestLayout();
    }

    public static void hideKeyboard(Activity activity) {
        UiUtils.hideKeyboard(activity);
    }
}
