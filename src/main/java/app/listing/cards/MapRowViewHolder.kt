/*
 * Binds a map card for a property detail, or else for an agency. It drops one marker at the
 * address and adds buttons for directions and Street View. The bind first sets a top margin and
 * creates the map lifecycle, then loads the map asynchronously. In the map callback it clears old
 * markers, picks a pin icon from the favourite and badge state, centres the camera, and sends map
 * or marker taps to the location map screen. The route button runs analytics for whichever of
 * detail, agent or agency applies, then hands off to an external directions intent.
 */
package app.listing.cards

import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.ExternalIntents
import analytics.MarkerIconStyles
import analytics.UiUtils
import analytics3.EnquiryCta
import analytics3.EventName
import analytics3.MixPanelEvent
import app.binding.MapCardBinding4
import app.database.EvteVikDao
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import app.ui.items.RowMapViewLifecycle
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import au.com.evtevik.DimenIds
import au.com.evtevik.activity.LocationMapActivity
import au.com.evtevik.model.Address
import au.com.evtevik.model.Badge
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.JsonObject

class MapRowViewHolder(private val binding: MapCardBinding4) : BaseViewHolder(binding.root) {

    private val mapView = binding.mapView
    private val routeButton = binding.actionButton
    private val streetViewButton = binding.closeButton
    private val parentLayout = binding.cardView
    /**
     * Wraps the MapView so the row can drive its lifecycle calls, starting with create() in bind.
     */
    private val mapLifecycle = RowMapViewLifecycle(mapView)

    override fun bind(model: BaseListingModel) {
        if (model is PropertyDetailItem) {
            val context = binding.root.context
            val detail = model.detail
            // The property's address wins. The agency's address is used only when there is no
            // detail or the detail has no address.
            val address = detail?.address ?: model.agency?.address
            val link = detail?.ahAnalyticsPayload
            val mapLatitude = address?.latitude
            val mapLongitude = address?.longitude
            val listingId = detail?.listingId

            (parentLayout.layoutParams as RecyclerView.LayoutParams).topMargin =
                context.resources.getDimension(DimenIds.dimen_V).toInt()

            mapLifecycle.create()

            // The renderer callback only logs which map renderer was chosen.
            MapsInitializer.initialize(context, MapsInitializer.Renderer.LATEST) { renderer ->
                Log.d("MapRowViewHolder", renderer.name)
            }

            // clear() drops the marker left by an earlier item, because the holder and its map are
            // reused.
            mapView.getMapAsync { mMap ->
                mMap.clear()

                mMap.uiSettings.isIndoorLevelPickerEnabled = false
                mMap.uiSettings.isRotateGesturesEnabled = false

                // A listing that is not stored locally, or a row with no listing id, counts as not
                // favourite.
                var favourite = false
                listingId?.let {
                    favourite = EvteVikDao.getInstance(context).isFavorite(listingId)
                }
                // Either badge alone is enough. A missing detail or badge list counts as false.
                val featuredOrPOTW = detail?.badges?.contains(Badge.featuredProperty) ?: false ||
                        detail?.badges?.contains(Badge.propertyOfTheWeek) ?: false
                val icon: Int = MarkerIconStyles.pinBackground(favourite, featuredOrPOTW, false, false)

                // Without an address the map stays empty and no tap listeners are set in this
                // bind.
                address?.let {
                    val latLng = LatLng(address.latitude, address.longitude)
                    mMap.addMarker(
                        MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(icon))
                    )
                    // The camera jumps straight to the pin at zoom level 15, with no animation.
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))

                    mMap.setOnMapClickListener { latLngInside ->
                        if (detail != null) {
                            LocationMapActivity.launcher.startForProperty(context, detail)
                        } else if (model.agency != null) {
                            LocationMapActivity.launcher.startForAgency(context, model.agency)
                        }
                    }

                    // Returning false keeps the map's default marker tap behaviour as well as
                    // opening the location screen.
                    mMap.setOnMarkerClickListener { marker ->
                        if (detail != null) {
                            LocationMapActivity.launcher.startForProperty(context, detail)
                        } else if (model.agency != null) {
                            LocationMapActivity.launcher.startForAgency(context, model.agency)
                        }
                        false
                    }
                }
            }

            routeButton.visibility = View.VISIBLE
            streetViewButton.visibility = View.VISIBLE

            routeButton.setOnClickListener {
                address?.let {
                    routeFromListing(model, address)
                }
            }

            streetViewButton.setOnClickListener {
                // The Street View URI is built from the coordinates the bind read at the start.
                val navigationIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("google.streetview:cbll=$mapLatitude,$mapLongitude&cbp=1,99.56,,1,-5.27&mz=21")
                )
                // The intent is started only when some installed app can handle it, and the
                // analytics event fires only in that case.
                if (UiUtils.queryActivities(context, navigationIntent).count() > 0) {
                    if (link != null) {
                        AnalyticsTracking.tracker.trackEvent(
                            "uiAction",
                            "buttonPress",
                            "${link}_StreetView"
                        )
                    }
                    context.startActivity(navigationIntent)
                }
            }
        }
    }

    /**
     * Tracks a directions event for the listing and opens directions to the address
     */
    private fun routeFromListing(model: PropertyDetailItem, address: Address) {
        val context = binding.root.context
        val detail = model.detail
        // The detail branch returns, so the agent and agency checks below run only when there is
        // no detail.
        if (detail != null) {
            AnalyticsTracking.tracker.trackEvent(
                "uiAction",
                "buttonPress",
                "${detail.ahAnalyticsPayload}_SmallRouteButton"
            )
            val event = MixPanelEvent(EventName.DIRECTIONS, detail, EnquiryCta.LISTING_MAP_CARD)
            AnalyticsTracker.trackPropertyEvent(event, detail, context = context)
            openDirections(address, detail.ahAnalyticsPayload)
            return
        }
        model.agent?.let {
            val event = MixPanelEvent(EventName.DIRECTIONS, it, EnquiryCta.LISTING_MAP_CARD)
            AnalyticsTracker.trackAgentEvent(event, it, context)
            openDirections(address, null)
            return
        }

        model.agency?.let {
            val event = MixPanelEvent(EventName.DIRECTIONS, it, EnquiryCta.LISTING_MAP_CARD)
            AnalyticsTracker.trackAgencyEvent(event, it, context)
            openDirections(address, null)
            return
        }
    }

    /**
     * A latitude or longitude of exactly 0.0 counts as missing, and the formatted address is used
     * instead. For example, (0.0, 151.2) falls back to the address text. If that text is empty
     * too, no directions open. The link is passed on to both intents.
     */
    private fun openDirections(address: Address, link: JsonObject?) {
        val context = binding.root.context
        val lat = address.latitude
        val long = address.longitude

        if (lat != 0.0 && long != 0.0) {
            ExternalIntents.navigateToCoordinates(
                context, lat, long, link
            )
        } else if (address.formattedFull.isNotEmpty()) {
            ExternalIntents.navigateToAddress(
                context, address.formattedFull, link
            )
        }
    }
}
