// Stand-in for Google Maps' BitmapDescriptor (play-services-maps; see GoogleMap): a marker's icon, which the stand-in
// map does not draw (it draws each marker as a dot with its title).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
