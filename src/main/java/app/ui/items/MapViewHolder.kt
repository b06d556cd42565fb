package app.ui.items

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import app.binding.MapCardBinding2
import au.com.evtevik.DimenIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import androidx.core.graphics.ColorUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions

/**
 * Map row. Unlike the sales holders, it calls super.bind, so background and ItemMarker click
 * handling still apply.
 */
internal class MapViewHolder constructor(private val binding: MapCardBinding2) : BaseViewHolder(binding.root) {

    private var mapPrepared = false

    override fun bind(model: BaseListingModel) {
        if (model !is MapModel) {
            return
        }

        // Bind base view holder
        super.bind(model)

        val googleMapView = binding.map
        val context = binding.root.context

        // Prepare the map view before requesting the map
        if (!mapPrepared) {
            googleMapView.onCreate(null)
            googleMapView.onStart()
            googleMapView.onResume()
            mapPrepared = true
        }

        // Setup the map view
        googleMapView.getMapAsync { map ->

            configureMap(model, context, this@MapViewHolder, map)
        }
    }

    /**
     * Load the specified vector drawable and return a bitmap descriptor drawn from it
     *
     * @param context: The context to load the drawable with
     * @param vectorResId: The vector id representing the drawable
     * @return The bitmap descriptor to use as a map marker icon, or null if the drawable couldn't be loaded
     */
    private fun createMarkerIcon(context: Context, vectorResId: Int): BitmapDescriptor? {

        // Get the drawable from the provided resourceId
        val drawable = ContextCompat
                .getDrawable(context, vectorResId)

        return if (drawable != null) {
            // Set the drawable's bounds to the drawable's size
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

            // Create a bitmap buffer from the drawable
            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888)

            // Get the canvas of the bitmap and pass the buffer in to create the map marker's icon bitmap reference
            val canvas = Canvas(bitmap)
            // setBounds must come first. With the default empty bounds the drawable paints nothing
            // onto the bitmap.
            drawable.draw(canvas)

            // Return an instance of a bitmap descriptor using the the updated bitmap
            BitmapDescriptorFactory.fromBitmap(bitmap)
        } else {

            // With no drawable, no icon is passed to the marker options.
            null
        }
    }

    companion object {

        /**
         * Configure the google map with controls, boundary polygons and map marker icons from
         * the provided model
         *
         * @param model: The map model to retrieve map boundary and marker data from
         * @param context: The view context
         * @param holder: The map holder instance used for the map icons
         * @param map: The google map instance to configure
         */
        private fun configureMap(model: BaseListingModel, context: Context, holder: MapViewHolder, map: GoogleMap) {

            map.clear()

            // Disable controls
            map.uiSettings.setIndoorLevelPickerEnabled(false)
            map.uiSettings.setRotateGesturesEnabled(false)
            map.uiSettings.setTiltGesturesEnabled(false)
            map.uiSettings.setScrollGesturesEnabledDuringRotateOrZoom(false)

            // Draw the boundary or centroid once the map calls back
            map.setOnMapLoadedCallback { drawLocation(model, map, context, holder) }
        }

        private fun drawLocation(model: BaseListingModel, googleMap: GoogleMap, context: Context, holder: MapViewHolder) {

            // The cast holds because this is reached only from bind after its MapModel check.
            model as MapModel

            // Draw polygon boundaries if there is a boundary specified
            val boundary = model.boundary
            // A boundary takes priority. When one is present the centroid is ignored, and no
            // marker or marker click handler is added.
            if (boundary != null) {

                for (polygon in boundary.polygonList) {

                    // (255 * 0.1f).toInt() evaluates to 25, because 25.5 is truncated.
                    val options = PolygonOptions()
                            .fillColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, StringIds.boundaryFill), (255 * 0.1f).toInt()))
                            .strokeColor(ContextCompat.getColor(context, StringIds.boundaryStroke))
                            .strokeWidth(context.resources.getDimension(DimenIds.boundaryStrokeWidth))
                            .addAll(polygon.coordinateList)
                    // One call is made per polygon in polygonList. All of them use the same fill,
                    // stroke colour and stroke width.
                    googleMap.addPolygon(options)
                }

                // The padding dimension is in pixels and truncated to an int.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundary.latLngBounds(), context.resources.getDimension(DimenIds.boundaryPadding).toInt()))
            } else {

                // Draw centroid marker and animate camera if there is a centroid specified
                model.centroid?.let {

                    val markerOptions = MarkerOptions().position(it)

                    googleMap.addMarker(markerOptions.icon(holder.createMarkerIcon(context, DrawableIds.mapMarker)))
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 15.0f))

                    // The marker and the map background both run the same tapAction, so tapping
                    // either behaves alike.
                    googleMap.setOnMarkerClickListener { marker -> onMarkerClick(model, marker) }
                }
            }

            // This is registered in both the boundary and centroid cases.
            googleMap.setOnMapClickListener { point -> onMapClick(model, point) }
        }

        /**
         * Marker click event
         *
         * @param model: The property map model
         * @param marker: The tapped map marker
         */
        private fun onMarkerClick(model: BaseListingModel, marker: Marker): Boolean {

            (model as MapModel).tapMapAction.invoke()
            return true
        }

        /**
         * Map clicked event
         *
         * @param model: The property map model
         * @param point: The coordinate point where the event was triggered
         */
        private fun onMapClick(model: BaseListingModel, point: LatLng) {

            (model as MapModel).tapMapAction.invoke()
        }
    }
}
