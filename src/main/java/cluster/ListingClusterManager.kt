package cluster

import android.content.Context
import app.map.cluster.MapCallbacks
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager

/**
 * The listings' cluster manager. Each time the camera comes to rest the items are clustered again,
 * and the map's callbacks are told the camera position and the visible area.
 */
open class ListingClusterManager<T : ClusterItem>(
    context: Context,
    private val map: GoogleMap,
    private val callbacks: MapCallbacks?
) : ClusterManager<T>(context, map) {

    override fun onCameraIdle() {
        super.onCameraIdle()
        callbacks?.onCameraBoundsChanged(map.cameraPosition, map.projection.visibleRegion.latLngBounds)
    }
}
