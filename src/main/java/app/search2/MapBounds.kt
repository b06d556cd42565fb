package app.search2

import com.google.maps.android.SphericalUtil
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

// Expands the bounds by the given number of meters in every direction from the center
fun LatLngBounds.expandBounds(meters: Double): LatLngBounds {
    // The result stays centred on the original centre. North and south use the latitude extent,
    // east and west the longitude extent.
    val center = this.center

    // 1) compute the distance from the center to the northern and eastern edges
    val latDist = SphericalUtil.computeDistanceBetween(center, LatLng(northeast.latitude, center.longitude))
    val lngDist = SphericalUtil.computeDistanceBetween(center, LatLng(center.latitude, northeast.longitude))

    // Each half-extent grows by the same amount. For example, 500 m from the centre to the north
    // edge plus 200 gives 700 m both north and south.
    val newLat = latDist + meters
    val newLng = lngDist + meters

    // 2) offset in each direction
    val north = SphericalUtil.computeOffset(center, newLat, 0.0)
    val east = SphericalUtil.computeOffset(center, newLng, 90.0)
    val south = SphericalUtil.computeOffset(center, newLat, 180.0)
    val west = SphericalUtil.computeOffset(center, newLng, 270.0)

    // 3) build a new bounds
    return LatLngBounds.Builder()
        .include(north)
        .include(south)
        .include(east)
        .include(west)
        .build()
}

@JvmName("expandBoundsOf")
fun expandBounds(bounds: LatLngBounds, meters: Double): LatLngBounds = bounds.expandBounds(meters)
