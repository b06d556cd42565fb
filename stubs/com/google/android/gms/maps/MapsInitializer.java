// Stand-in for Google Maps' MapsInitializer (play-services-maps; see GoogleMap): the stand-in map needs no setting
// up, so it reports the renderer asked for (the latest when none is) as ready at once.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public enum Renderer { LEGACY, LATEST }

    private MapsInitializer() {
    }

    /** Returns 0, Play services' code for success. */
    public static int initialize(Context context, Renderer preferredRenderer, OnMapsSdkInitializedCallback callback) {
        if (callback != null) {
            callback.onMapsSdkInitialized(preferredRenderer == null ? Renderer.LATEST : preferredRenderer);
        }
        return 0;
    }
}
