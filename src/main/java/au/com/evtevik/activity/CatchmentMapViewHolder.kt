/*
 * Shows a school catchment as a map preview inside a list row. bind only acts on a
 * SchoolCatchmentViewModel that has both a catchment and a centroid. It then calls create() on the
 * row's map lifecycle and waits for the map asynchronously. When the map is ready, it is cleared
 * and several gestures are turned off. Each boundary polygon is drawn, the camera is fitted to the
 * model's bounds and a school marker is placed at the centroid. Tapping the marker or
 * long-pressing the map opens LocationMapActivity for the same school and catchment.
 */
package au.com.evtevik.activity

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import android.content.Context
import analytics.UiUtils
import androidx.core.content.ContextCompat
import au.com.evtevik.ColorIds
import au.com.evtevik.DimenIds
import au.com.evtevik.DrawableIds
import app.binding.MapPreviewBinding
import au.com.evtevik.model.SchoolCatchment
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import app.ui.items.BaseViewHolder
import app.ui.items.RowMapViewLifecycle
import app.ui.items.ListItemModel
import app.showcase.SchoolCatchmentViewModel

class CatchmentMapViewHolder(private val binding: MapPreviewBinding) :
    BaseViewHolder(binding.rootView) {

    private val mapView: MapView = binding.mapView
    /**
     * Wraps the row's MapView. Its create() is called on every bind, before getMapAsync.
     */
    private val mapLifecycle = RowMapViewLifecycle(mapView)
    override fun bind(model: ListItemModel) {
        if (model !is SchoolCatchmentViewModel) {
            return
        }
        val context = binding.rootView.getContext()
        // If the catchment or centroid is null, bind returns before creating or redrawing the map,
        // so nothing new is drawn for this row.
        val catchment = model.schoolCatchment ?: return
        val lng = model.centroid ?: return

        mapLifecycle.create()

        mapView.getMapAsync { map: GoogleMap ->
            map.clear()
            map.uiSettings.isIndoorLevelPickerEnabled = false
            map.uiSettings.isRotateGesturesEnabled = false
            map.uiSettings.isTiltGesturesEnabled = false
            map.uiSettings.isScrollGesturesEnabledDuringRotateOrZoom = false

            val boundary = catchment.boundary
            if (boundary != null) {
                // Each entry in polygonList becomes its own shape with the same fill, stroke and
                // width. A boundary with three polygons draws three shapes.
                for (polygon in boundary.polygonList) {
                    val polygonOptions = PolygonOptions()
                        .fillColor(ContextCompat.getColor(context, ColorIds.catchmentFill))
                        .strokeColor(ContextCompat.getColor(context, ColorIds.catchmentStroke))
                        .strokeWidth(context.getResources().getDimension(DimenIds.catchmentStrokeWidth))
                        .addAll(polygon.coordinateList)
                    map.addPolygon(
                        polygonOptions
                    )
                }
            }

            // getDimension returns pixels as a float. toInt drops the fraction before it is used
            // as the padding around the bounds.
            map.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    model.latLngBounds, context.getResources()
                        .getDimension(DimenIds.catchmentMapPadding).toInt()
                )
            )
            // The listener returns the result of onCatchmentInfoClick, which decides whether the
            // map's default marker handling still runs.
            map.setOnMarkerClickListener { mapMarker: Marker ->
                this.onCatchmentInfoClick(
                    context,
                    model, catchment, mapMarker
                )
            }
            map.setOnMapLongClickListener { latLng: LatLng ->
                this.onCatchmentLongClick(
                    context,
                    model, catchment, latLng
                )
            }

            // lng holds the centroid LatLng, not a longitude.
            val markerOptions = MarkerOptions().position(lng)
            map.addMarker(
                markerOptions.icon(
                    UiUtils.vectorResourceToDescriptor(
                        context,
                        DrawableIds.schoolMarker
                    )
                )
            )
        }
    }

    private fun onCatchmentInfoClick(
        context: Context,
        model: ListItemModel,
        catchment: SchoolCatchment,
        mapMarker: Marker
    ): Boolean {
        LocationMapActivity.startForSchool(
            context,
            (model as SchoolCatchmentViewModel).school,
            catchment
        )
        // Returning false tells Google Maps that the tap was not consumed, so its default marker
        // behaviour still runs as well as the activity launch.
        return false
    }

    private fun onCatchmentLongClick(
        context: Context,
        model: ListItemModel,
        catchment: SchoolCatchment,
        latLng: LatLng
    ) {
        // A long press anywhere opens the same screen as a marker tap. The pressed position is not
        // used.
        LocationMapActivity.startForSchool(
            context,
            (model as SchoolCatchmentViewModel).school,
            catchment
        )
    }
}
