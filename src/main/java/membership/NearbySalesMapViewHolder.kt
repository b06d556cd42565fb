/*
 * Shows the subject property and nearby listings as markers on a MapView inside a list row. Each
 * bind wires two row taps that pan the camera, then asks for the map asynchronously and clears and
 * configures it when it arrives. Markers are added only in the map-loaded callback, and their
 * positions go into one bounds builder that the camera is then fitted to. A marker's snippet
 * carries its listing id, which an info-window tap reads back to open that property behind a
 * loading dialog.
 */
package membership

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.ui.IconGenerator

import analytics.MarkerIconStyles
import analytics.SimpleAlertDialog
import analytics.UiUtils

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import app.binding.MapCardBinding
import app.navigation.PropertyDetailNavigator
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import app.ui.items.RowMapViewLifecycle

import au.com.evtevik.DimenIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.StyleIds
import au.com.evtevik.activity.PageSource

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class NearbySalesMapViewHolder(private val binding: MapCardBinding) :
    BaseViewHolder(binding.root) {

    private val mapLifecycle = RowMapViewLifecycle(binding.mapView)

    override fun bind(model: BaseListingModel) {
        if (model is NearbySalesMapRowModel) {
            val context = binding.root.context
            val mapView = binding.mapView

            // Holds the last marker whose info window was tapped, so that a later tap on the bare
            // map can hide that window; it stays null until the first such tap.
            var markerWindow: Marker? = null
            // This is assigned only inside the map-loaded callback, so taps on either button before then do
            // nothing.
            var map: GoogleMap? = null

            // Created fresh on each bind and filled by both marker passes in the loaded callback,
            // so points from an earlier bind never reach this camera fit.
            val boundsBuilder = LatLngBounds.builder()

            // `scrollBy` takes screen pixels: the details row shifts the view 30 px up and the
            // footer row 30 px down.
            binding.detailsRow.setOnClickListener {
                map?.moveCamera(CameraUpdateFactory.scrollBy(0.0f, -30.0f))
            }
            binding.footerRow.setOnClickListener {
                map?.moveCamera(CameraUpdateFactory.scrollBy(0.0f, 30.0f))
            }

            mapLifecycle.create()
            // `clear()` removes markers left on this holder's map by an earlier bind before the
            // new ones are added.
            mapView.getMapAsync { googleMap ->
                googleMap.clear()
                googleMap.uiSettings.setAllGesturesEnabled(true)
                googleMap.uiSettings.isIndoorLevelPickerEnabled = false
                googleMap.uiSettings.isRotateGesturesEnabled = true
                googleMap.uiSettings.isTiltGesturesEnabled = true
                googleMap.uiSettings.isScrollGesturesEnabledDuringRotateOrZoom = true
                googleMap.uiSettings.isScrollGesturesEnabled = true

                // The snippet was set to a listing id when the marker was built; a marker without
                // a snippet falls back to an empty id.
                googleMap.setOnInfoWindowClickListener { marker ->
                    markerWindow = marker
                    val id = marker.snippet ?: ""

                    // Open the listing behind the tapped marker while a loading dialog shows.
                    UiUtils.showLoadingDialog(context as FragmentActivity)
                    PropertyDetailNavigator.openPropertyById(
                        id = id,
                        source = PageSource.NEAR_BY_SALE_MAP,
                        context = context,
                        onSuccess = {
                            UiUtils.dismissLoadingDialog(context)
                        },
                        onFailure = { _ ->
                            UiUtils.dismissLoadingDialog(context)
                            val dialog = SimpleAlertDialog(context)
                            dialog.showServerError()
                        }
                    )
                }

                googleMap.setOnMapClickListener {
                    markerWindow?.hideInfoWindow()
                }

                // All markers and the camera fit wait for this callback, which also publishes the
                // map to the row tap handlers.
                googleMap.setOnMapLoadedCallback {
                    map = googleMap

                    // One generator, styled once, draws every price bubble in the loop below.
                    val bubbleIconFactory = IconGenerator(context)
                    val smallHighlightBubbleDrawable = ContextCompat.getDrawable(context, DrawableIds.smallHighlightBubble)
                    bubbleIconFactory.setBackground(smallHighlightBubbleDrawable)
                    bubbleIconFactory.setTextAppearance(StyleIds.bubbleText)

                    // The subject property gets a pin marker only when it has an address. Its
                    // title is the full formatted address, its snippet is its listing id, and its
                    // tag is the first media item (or null) for the info window adapter.
                    model.detail.address?.let {
                        val latitude = it.latitude
                        val longitude = it.longitude
                        val markerLocation = LatLng(latitude, longitude)

                        boundsBuilder.include(markerLocation)
                        val iconRes = MarkerIconStyles.pinBackground(
                            false, true, false, false
                        )
                        val markerOptions = MarkerOptions()
                            .position(markerLocation)
                            .icon(BitmapDescriptorFactory.fromResource(iconRes))
                            .title(it.formattedFull)
                            .snippet(model.detail.listingId)

                        googleMap.addMarker(markerOptions)?.setTag(
                            model.detail.mediaItems.firstOrNull()
                        )
                        googleMap.setInfoWindowAdapter(MarkerInfoWindowAdapter(context))
                    }

                    // Every listing's position enters the bounds even when its price cannot be
                    // parsed, but only listings with a parsed price get a bubble marker. So an
                    // unpriced listing still widens the camera fit.
                    model.listings.forEach { listing ->
                        val latitude = listing.latitude.toDouble()
                        val longitude = listing.longitude.toDouble()
                        val markerLocation = LatLng(latitude, longitude)
                        boundsBuilder.include(markerLocation)
                        val cost = listing.parsablePrice
                        if (cost != null) {
                            // If `formatNumberShort` returned "850K" for the cost, the bubble text
                            // would be "$850K".
                            val costString = "$" + UiUtils.formatNumberShort(cost)

                            // The anchor comes from the generator so the bubble's pointer sits on
                            // the coordinate. A zIndex of 0.1 puts price bubbles above markers
                            // left at the default z of 0, such as the subject pin.
                            val markerOptions = MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromBitmap(
                                    bubbleIconFactory.makeIcon(costString)
                                ))
                                .title(listing.address)
                                .position(markerLocation)
                                .anchor(
                                    bubbleIconFactory.anchorU,
                                    bubbleIconFactory.anchorV
                                )
                                .zIndex(0.1f)
                                .snippet(listing.listingId)

                            googleMap.addMarker(markerOptions)
                                ?.setTag(listing.mediaItems.firstOrNull())
                            googleMap.setInfoWindowAdapter(MarkerInfoWindowAdapter(context))
                        }
                    }

                    // Rebuild the bounds from their two corners before fitting the camera to them.
                    if (model.detail.address == null && model.listings.isEmpty()) return@setOnMapLoadedCallback
                    // Reached only when at least one position was included, because
                    // `LatLngBounds.Builder.build()` throws on an empty builder.
                    val bounds = boundsBuilder.build()
                    val updatedBounds = LatLngBounds.builder()
                        .include(bounds.northeast)
                        .include(bounds.southwest)
                        .build()

                    // The padding dimension is truncated to whole pixels, which `newLatLngBounds`
                    // uses as an inset on every side. Calling it here, after the map has loaded,
                    // means the map already has a size to fit into.
                    val padding = context.resources.getDimension(DimenIds.mapPadding).toInt()
                    val boundsUpdate = CameraUpdateFactory.newLatLngBounds(
                        updatedBounds,
                        padding
                    )
                    googleMap.moveCamera(boundsUpdate)
                }
            }
        }
    }
}
