/*
 * Binds a list row that shows an agency's office on a Google map card. The model describes the row
 * and, as a ViewHolderFactory, creates its holder from the inflated view. bind sets the card's
 * margins, hides the card's two buttons and drives the MapView's lifecycle by hand. Once the map
 * is ready, it drops one pin, centres the camera on it and sends taps to the model's onClick.
 */
package agencymap

import analytics.MarkerIconStyles
import analytics.UiUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.MapCardBinding4
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.VerticalPadding
import app.ui.items.ViewHolderFactory
import au.com.evtevik.LayoutIds
import au.com.evtevik.model.Agency
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * A map card with the agency's office marked. A tap on the map or on the marker runs the model's
 * onClick; the padding sets the card's top and bottom margins.
 */
class AgencyMapViewHolder(private val binding: MapCardBinding4) : BaseViewHolder(binding.root) {

    class AgencyMapModel(
        val agency: Agency,
        val padding: VerticalPadding = VerticalPadding(8),
        val onClick: () -> Unit = {}
    ) : ListItemModel(LayoutIds.map_card), ViewHolderFactory {

        override fun createViewHolder(view: View): BaseViewHolder =
            AgencyMapViewHolder(MapCardBinding4.bind(view))
    }

    override fun bind(model: BaseListingModel) {
        // Any other model type, or an agency with no address, leaves the row as it is.
        val mapModel = model as? AgencyMapModel ?: return
        val context = binding.root.context
        val address = mapModel.agency.address ?: return

        (binding.cardView.layoutParams as? RecyclerView.LayoutParams)?.let {
            it.topMargin = UiUtils.pxToDp(context, mapModel.padding.top)
            it.bottomMargin = UiUtils.pxToDp(context, mapModel.padding.bottom)
            // Assigning the params back makes the view lay itself out again with the new margins.
            binding.cardView.layoutParams = it
        }
        // The route and street-view buttons belong to the listing's map card.
        binding.actionButton.visibility = View.GONE
        binding.closeButton.visibility = View.GONE

        // Nothing forwards lifecycle events to a MapView inside a list row, so bind calls
        // onCreate, onStart and onResume itself. It passes null because there is no saved state.
        binding.mapView.onCreate(null)
        binding.mapView.onStart()
        binding.mapView.onResume()
        binding.mapView.getMapAsync { map ->
            map.clear()
            val latLng = LatLng(address.latitude, address.longitude)
            map.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(MarkerIconStyles.pinBackground(false, false, false, false)))
            )
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
            map.setOnMapClickListener { mapModel.onClick() }
            map.setOnMarkerClickListener {
                mapModel.onClick()
                // Returning true consumes the tap, so the map's default marker behaviour, such as
                // moving the camera and opening an info window, does not run.
                true
            }
        }
    }
}
