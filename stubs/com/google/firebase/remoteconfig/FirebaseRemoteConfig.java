// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config is not served here,
// and no Firebase server can be reached). It keeps the settings it is given; fetch asks the stub
// server's stand-in for the Remote Config fetch (on the app's service host, which this machine's
// hosts file points at the stub server) for the project's template on a worker thread, and activate
// makes the fetched values the ones that getters read, as the real client does. The app gives no
// defaults, so a key that no activated template holds reads as the empty string, as the real
// client's static value does.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.json.JSONObject;

public class FirebaseRemoteConfig {
    static final String SERVER = "https://www.service.example/v1/projects/evtevik/namespaces/firebase:fetch";
    private static final Executor WORKER = Executors.newSingleThreadExecutor();
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        String value;
        synchronized (this) {
            value = active.containsKey(key) ? active.get(key) : "";
        }
        return () -> value;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Fetches the template's entries from the server; they take effect on activate. */
    public Task<Void> fetch() {
        return Tasks.call(WORKER, () -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(SERVER).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write("{}".getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONObject entries = new JSONObject(body.toString("UTF-8")).optJSONObject("entries");
            synchronized (this) {
                fetched.clear();
                for (Iterator<String> keys = entries == null ? null : entries.keys(); keys != null && keys.hasNext(); ) {
                    String key = keys.next();
                    fetched.put(key, entries.getString(key));
                }
            }
            return null;
        });
    }

    /** Makes the last fetched values active; answers whether they differ from the active ones. */
    public synchronized Task<Boolean> activate() {
        boolean changed = !active.equals(fetched);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }
}
