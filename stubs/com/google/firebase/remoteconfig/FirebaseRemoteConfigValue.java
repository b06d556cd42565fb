// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue (firebase-config is not served
// here): one value of a key, read as text.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();
}
