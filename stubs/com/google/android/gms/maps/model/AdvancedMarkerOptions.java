// Stand-in for Google Maps' AdvancedMarkerOptions (play-services-maps; see GoogleMap): maps-utils' marker
// collections name it beside MarkerOptions; the stand-in map draws it as any marker.
package com.google.android.gms.maps.model;

public class AdvancedMarkerOptions extends MarkerOptions {
}
