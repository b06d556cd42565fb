package app.ui.items

import android.view.View
import com.google.android.gms.maps.MapView

/**
 * The lifecycle of a map view in a list row: created once however often the row is bound, then
 * started and resumed while the row is attached to the window, paused and stopped while it is not.
 */
class RowMapViewLifecycle(private val mapView: MapView) : View.OnAttachStateChangeListener {
    private var created = false

    fun create() {
        if (created) return
        created = true
        mapView.onCreate(null)
        mapView.addOnAttachStateChangeListener(this)
        if (mapView.isAttachedToWindow) onViewAttachedToWindow(mapView)
    }

    override fun onViewAttachedToWindow(v: View) {
        mapView.onStart()
        mapView.onResume()
    }

    override fun onViewDetachedFromWindow(v: View) {
        mapView.onPause()
        mapView.onStop()
    }
}
