/*
 * List item for a map card with an optional boundary and centroid, a tap action and a background
 * colour resource; MapViewHolder binds it.
 */
package app.ui.items

import android.view.View
import app.binding.MapCardBinding2
import au.com.evtevik.R
import au.com.evtevik.model.Boundary
import com.google.android.gms.maps.model.LatLng

class MapModel(
    val boundary: Boundary? = null,
    val centroid: LatLng? = null,
    private var modelBackgroundColor: Int = R.color.default_background,
    val tapMapAction: () -> Unit,
) : ListItemModel(R.layout.map_card), ViewHolderFactory {
    /**
     * Returns the model's colour resource, which defaults to default_background.
     */
    override fun backgroundColor(): Int = modelBackgroundColor
    override fun createViewHolder(view: View): BaseViewHolder {
        return MapViewHolder(MapCardBinding2.bind(view))
    }
}
