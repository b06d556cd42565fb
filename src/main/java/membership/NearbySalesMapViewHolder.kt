package membership

import E8.j_2
import E8.k_2

import Fb.e0

import Na.b_2

import analytics.MarkerIconStyles
import analytics.SimpleAlertDialog
import analytics.UiUtils

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import app.binding.MapCardBinding
import app.navigation.PropertyDetailNavigator
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder

import au.com.evtevik.DimenIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.StyleIds
import au.com.evtevik.activity.PageSource

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Shows the property itself and a price bubble for each priced nearby listing. All map setup waits
 * for the async map callbacks.
 */
class NearbySalesMapViewHolder(private val binding: MapCardBinding) :
    BaseViewHolder(binding.root) {

    override fun bind(model: BaseListingModel) {
        if (model is NearbySalesMapRowModel) {
            val context = binding.root.context
            val mapView = binding.googleMapView

            // Holds the last tapped marker so the t callback can call e() on it. It stays null
            // until a marker is tapped.
            var markerWindow: j_2? = null
            // This is assigned only inside the u callback, so taps on either button before then do
            // nothing.
            var map: C8.c_2? = null

            // This builder is created on each bind and filled inside the u callback.
            // LatLngBounds.Builder.build() throws IllegalStateException if no point was included.
            val boundsBuilder = LatLngBounds.builder()

            // The two buttons pass mirrored offsets, -30 and 30, to the same call.
            binding.secondaryButton.setOnClickListener {
                map?.k(C8.b_2.e(0.0f, -30.0f))
            }
            binding.primaryButton.setOnClickListener {
                map?.k(C8.b_2.e(0.0f, 30.0f))
            }

            // These three calls run on every bind, before getMapAsync.
            mapView.b(null)
            mapView.d()

            mapView.c()
            mapView.getMapAsync { googleMap ->
                googleMap.g()
                googleMap.j().a(true)
                googleMap.j().c(false)
                googleMap.j().f(true)
                googleMap.j().i(true)
                googleMap.j().h(true)
                googleMap.j().g(true)

                // The context must be a FragmentActivity, because any other context fails the cast
                // below.
                googleMap.r { marker ->
                    markerWindow = marker
                    val id = marker.b() ?: ""

                    // Open the listing behind the tapped marker while a loading dialog shows.
                    UiUtils.showLoadingDialog(context as FragmentActivity)
                    // The loading dialog is dismissed on both success and failure, so every tap
                    // ends with it closed.
                    PropertyDetailNavigator.openPropertyById(
                        id = id,
                        pageSource = PageSource.NEAR_BY_SALE_MAP,
                        context = context,
                        success = {
                            UiUtils.dismissLoadingDialog(context)
                        },
                        failure = { _ ->
                            UiUtils.dismissLoadingDialog(context)
                            val dialog = SimpleAlertDialog(context)
                            dialog.showServerError()
                        }
                    )
                }

                googleMap.t {
                    markerWindow?.e()
                }

                googleMap.u {
                    map = googleMap

                    // One factory is styled once and renders every price bubble, so all bubbles
                    // share the drawable and text style.
                    val bubbleIconFactory = b_2(context)
                    val smallHighlightBubbleDrawable = ContextCompat.getDrawable(context, DrawableIds.smallHighlightBubble)
                    bubbleIconFactory.h(smallHighlightBubbleDrawable)
                    bubbleIconFactory.l(StyleIds.bubbleText)

                    // Without an address there is no marker for the property itself, and the
                    // bounds come from the listings alone.
                    model.detail.address?.let {
                        val latitude = it.latitude
                        val longitude = it.longitude
                        val markerLocation = LatLng(latitude, longitude)

                        boundsBuilder.include(markerLocation)
                        val iconRes = MarkerIconStyles.markerIconRes(
                            false, true, false, false
                        )
                        val markerOptions = k_2()
                            .M1(markerLocation)
                            .D0(E8.c_2.b(iconRes))
                            .O1(it.formattedFull)
                            .N1(model.detail.listingId)

                        googleMap.b(markerOptions)?.k(
                            model.detail.mediaItems.e0()
                        )
                        // A new MarkerInfoWindowAdapter is passed after each added marker.
                        googleMap.l(MarkerInfoWindowAdapter(context))
                    }

                    // Every listing widens the bounds, priced or not, so the camera fit covers
                    // unpriced ones too. Only listings with a parsablePrice get a marker.
                    model.listings.forEach { listing ->
                        val latitude = listing.latitude.toDouble()
                        val longitude = listing.longitude.toDouble()
                        val markerLocation = LatLng(latitude, longitude)
                        boundsBuilder.include(markerLocation)
                        val cost = listing.parsablePrice
                        if (cost != null) {
                            val costString = "$" + UiUtils.formatNumberShort(cost)

                            // d() takes its two values from the same factory, after f() has
                            // rendered this listing's price.
                            val markerOptions = k_2()
                                .D0(E8.c_2.a(
                                    bubbleIconFactory.f(costString)
                                ))
                                .O1(listing.address)
                                .M1(markerLocation)
                                .d(
                                    bubbleIconFactory.a(),
                                    bubbleIconFactory.b()
                                )
                                .P1(0.1f)
                                .N1(listing.listingId)

                            googleMap.b(markerOptions)
                                ?.k(listing.mediaItems.e0())
                            googleMap.l(MarkerInfoWindowAdapter(context))
                        }
                    }

                    // Rebuild the bounds from their two corners before fitting the camera to them.
                    val bounds = boundsBuilder.build()
                    val updatedBounds = LatLngBounds.builder()
                        .include(bounds.y)
                        .include(bounds.a)
                        .build()

                    // getDimension returns pixels as a float, and toInt() truncates, so 24.75
                    // becomes 24.
                    val padding = context.resources.getDimension(DimenIds.mapPadding).toInt()
                    val boundsUpdate = C8.b_2.b(
                        updatedBounds,
                        padding
                    )
                    googleMap.k(boundsUpdate)
                }
            }
        }
    }
}
