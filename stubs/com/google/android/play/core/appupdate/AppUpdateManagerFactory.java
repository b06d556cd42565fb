// Stand-in for Play Core's AppUpdateManagerFactory (the Play Store, whose update service the real
// factory binds to, is on no machine here): hands out the library's own FakeAppUpdateManager, one
// for the whole process, so that what a run sets on it (an update made available, the user's
// answers, the download's progress) is what the app's manager sees. By default no update is offered.
package com.google.android.play.core.appupdate;

import android.content.Context;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

public final class AppUpdateManagerFactory {
    private static FakeAppUpdateManager manager;

    private AppUpdateManagerFactory() {
    }

    public static synchronized AppUpdateManager create(Context context) {
        if (manager == null) {
            manager = new FakeAppUpdateManager(context.getApplicationContext());
        }
        return manager;
    }
}
