/*
 * Supplies the map's marker info window by reusing one view that is inflated once. getInfoWindow
 * and getInfoContents both rebind its title and two icons and then return that same view, so each
 * call overwrites what the previous marker showed. Because getInfoWindow returns a non-null view,
 * the map uses it as the whole window.
 */
package app.agents.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.DrawableIds
import au.com.evtevik.ResourceIds
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Adapter to show information on markers
 */
class MarkerInfoWindowAdapter(private val context: Context) : GoogleMap.InfoWindowAdapter {
    @SuppressLint("InflateParams")
    private var infoView: View = LayoutInflater.from(context).inflate(EvtevikResourceIdsA.B1, null)
    private val titleView = infoView.findViewById<TextView>(ResourceIds.kn)
    private val leftIcon: ImageView = infoView.findViewById(ResourceIds.hb)
    private val rightIcon: ImageView = infoView.findViewById(ResourceIds.Vb)

    private fun bindMarker(marker: Marker) {
        // Cleared first because the view is shared across markers.
        titleView.text = ""
        marker.title?.apply {
            // A null or empty title leaves the title text cleared.
            if (!TextUtils.isEmpty(this)) {
                titleView.text = this
            }
        }
        // Both icons are fixed drawables, set on every bind whatever the marker.
        leftIcon.setImageResource(DrawableIds.drawable_d1)
        rightIcon.setImageResource(DrawableIds.drawable_Y1)
    }

    override fun getInfoContents(marker: Marker): View? {
        bindMarker(marker)
        return infoView
    }

    override fun getInfoWindow(marker: Marker): View? {
        bindMarker(marker)
        return infoView
    }
}
