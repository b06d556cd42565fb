// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config is not served here,
// and no Firebase server can be reached): an offline client. It keeps the settings it is given
// and completes fetch and activate at once with nothing new, as a client without a connection
// would. The app gives no defaults, so every key reads as the empty string, as the real client's
// static value does.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        return () -> "";
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Offline, a fetch brings no values; it completes successfully with nothing to activate. */
    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    /** Answers false: no fetched values differ from the active ones. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }
}
