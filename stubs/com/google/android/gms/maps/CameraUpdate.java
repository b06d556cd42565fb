// Stand-in for Google Maps' CameraUpdate (play-services-maps; see GoogleMap): a camera move, worked out against the
// map it is applied to (its size, padding and camera).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import java.util.function.Function;

public final class CameraUpdate {
    final Function<GoogleMap, CameraPosition> camera;

    CameraUpdate(Function<GoogleMap, CameraPosition> camera) {
        this.camera = camera;
    }
}
