// Stand-in for the Dotmetrics analytics SDK (dotmetrics.analytics; not served here, and its
// measurement server cannot be reached): initialize starts measuring the app, as the SDK does, and
// each screen the user sees is a hit, which it logs.
package dotmetrics.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class Dotmetrics {
    private Dotmetrics() {
    }

    /** Called once as the app starts. */
    public static void initialize(Context context) {
        Log.d("Dotmetrics", "session " + context.getPackageName());
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                Log.d("Dotmetrics", "hit " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
