/*
 * Builds map marker icons for clusters and offsets a point that coincides with an existing
 * cluster. createClusterMarker inflates a layout chosen by MarkerIconStyles, sets its background
 * and text, and hands the layout to an IconGenerator, which the caller then renders into the icon.
 */
package analytics

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import au.com.evtevik.ResourceIds
import au.com.evtevik.View.FontTextView
import au.com.evtevik.model.map.MapCluster
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.ui.IconGenerator

object MapClusterHelper {

    @SuppressLint("InflateParams")
    fun createClusterMarker(
        context: Context,
        text: String
    ): IconGenerator {
        val shouldBlink: Boolean = false
        val backgroundDrawableRes = MarkerIconStyles.backgroundDrawable(true, shouldBlink, false)
        val layout = MarkerIconStyles.layoutResource(false, shouldBlink, false)
        val textSize = MarkerIconStyles.textSize(1, shouldBlink, false)

        val iconFactory = IconGenerator(context)
        // Clearing the generator's own background leaves the inflated layout's background as the
        // only one drawn.
        iconFactory.setBackground(null)

        val layoutInflater = context.getSystemService("layout_inflater") as LayoutInflater
        val layoutView = layoutInflater.inflate(layout, null, true)
        layoutView.findViewById<View>(ResourceIds.cluster_background)?.background =
            ContextCompat.getDrawable(context, backgroundDrawableRes)

        layoutView.findViewById<FontTextView?>(ResourceIds.cluster_text)?.let {
            it.text = text
            // setPadding takes pixels, while the text size below is in sp.
            it.setPadding(8, 0, 8, 0)
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        }
        iconFactory.setContentView(layoutView)

        return iconFactory
    }

    /**
     * Returns the location nudged slightly north when a cluster sits at exactly
     * the same point, otherwise the location unchanged.
     */
    fun findClusterAt(
        location: LatLng,
        mapClusters: ArrayList<MapCluster>
    ): LatLng {
        // Matches on exact equality of latitude and longitude only; the shift adds a Float 0.00015
        // to the latitude and is applied once.
        val cluster = mapClusters.find { location.latitude == it.latitude && location.longitude == it.longitude }

        return if (cluster != null) {
            LatLng(location.latitude + 0.00015F, location.longitude)
        } else {
            location
        }
    }
}
