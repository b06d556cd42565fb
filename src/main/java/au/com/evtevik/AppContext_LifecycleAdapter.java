/*
 * Routes process lifecycle events to AppContext: ON_RESUME, ON_PAUSE and ON_START each call one
 * method, while any other event and any ON_ANY call does nothing.
 */
package au.com.evtevik;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppContext_LifecycleAdapter implements GeneratedAdapter {
    final AppContext appContext;

    AppContext_LifecycleAdapter(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // Without a logger every matching call goes through; with one, approveCall must agree
        // before the method runs, keyed by the method name and call type 1.
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (hasLogger == false || logger.approveCall("appInResumeState", 1)) {
                this.appContext.appInResumeState();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (hasLogger == false || logger.approveCall("appInPauseState", 1)) {
                this.appContext.appInPauseState();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger == false || logger.approveCall("appOnStart", 1)) {
                this.appContext.appOnStart();
            }
            return;
        }
    }
}
