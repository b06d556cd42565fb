package au.com.evtevik.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import analytics.EdgeToEdgeInsets;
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

    /** Keeps the screen's root layout, inside the content frame that takes the padding, clear of the system bars. */
    public static void applyWindowInsets(View rootLayout, AppCompatActivity activity) {
        EdgeToEdgeInsets.INSTANCE.applyEdgeToEdgeInsets(activity);
    }

    public static void hideKeyboard(Activity activity) {
        UiUtils.hideKeyboard(activity);
    }
}
