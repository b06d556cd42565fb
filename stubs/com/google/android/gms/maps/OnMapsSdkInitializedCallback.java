// Stand-in for Google Maps' OnMapsSdkInitializedCallback (play-services-maps; see GoogleMap).
package com.google.android.gms.maps;

public interface OnMapsSdkInitializedCallback {
    void onMapsSdkInitialized(MapsInitializer.Renderer renderer);
}
