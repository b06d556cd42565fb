// Stand-in for the Dotmetrics analytics SDK (dotmetrics.analytics; not served here, and its
// measurement server cannot be reached): initialize only records that the app has started it.
package dotmetrics.analytics;

import android.content.Context;

public final class Dotmetrics {
    private static boolean initialized;

    private Dotmetrics() {
    }

    public static void initialize(Context context) {
        initialized = context != null;
    }
}
