// Stand-in for Google Maps' MapStyleOptions (play-services-maps; see GoogleMap): a style that the plain stand-in map
// takes and does not draw.
package com.google.android.gms.maps.model;

public final class MapStyleOptions {
    public MapStyleOptions(String json) {
    }
}
