// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging), a push service whose served
// client gets its token and makes topic changes through Play services, which no machine here has, so its tasks
// never complete. This one gives the process a token of its own and completes each topic subscribe and
// unsubscribe at once, as the push service does when it accepts them. The rest of firebase-messaging
// (RemoteMessage, FirebaseMessagingService) is the served library's.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return Tasks.forResult(null);
    }
}
