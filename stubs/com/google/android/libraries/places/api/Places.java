// Stand-in for the Places SDK's entry point (com.google.android.libraries.places.api.Places): the served
// Places 6.x needs Java 21's runtime classes, which the test JVM lacks, and Google's places servers,
// which no machine here reaches. It keeps whether it was initialised and hands out a client.
package com.google.android.libraries.places.api;

import android.content.Context;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static boolean initialized;

    private Places() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initializeWithNewPlacesApiEnabled(Context context, String apiKey) {
        initialized = true;
    }

    public static PlacesClient createClient(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient() {
        };
    }
}
