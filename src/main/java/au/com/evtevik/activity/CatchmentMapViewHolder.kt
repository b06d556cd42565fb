package au.com.evtevik.activity

import C8.b_2
import C8.c_2
import E8.j_2
import E8.k_2
import E8.n_2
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
import app.ui.items.ListItemModel
import app.showcase.SchoolCatchmentViewModel

class CatchmentMapViewHolder(private val binding: MapPreviewBinding) :
    BaseViewHolder(binding.root) {

    private val mapView: MapView = binding.googleMapView
    override fun bind(model: ListItemModel) {
        // Any other model type is ignored. This guarantees the casts in the click handlers below
        // hold for every model they receive.
        if (model !is SchoolCatchmentViewModel) {
            return
        }
        val context = binding.root.getContext()
        // If the catchment or the centroid is missing, bind returns before any map setup runs.
        val catchment = model.schoolCatchment ?: return
        val lng = model.centroid ?: return

        mapView.b(null)
        mapView.d()
        mapView.c()

        mapView.a { map: c_2 ->
            map.g()
            map.j().c(false)
            map.j().f(false)
            map.j().i(false)
            map.j().h(false)

            val boundary = catchment.getBoundary()
            if (boundary != null) {
                // Each polygon of the boundary is drawn with the same fill, stroke colour and
                // stroke width. A null boundary draws nothing, but the camera, the listeners and
                // the marker are still applied.
                for (polygon in boundary.getPolygonList()) {
                    val polygonOptions = n_2()
                        .s(ContextCompat.getColor(context, ColorIds.catchmentFill))
                        .u1(ContextCompat.getColor(context, ColorIds.catchmentStroke))
                        .M1(context.getResources().getDimension(DimenIds.catchmentStrokeWidth))
                        .e(polygon.getCoordinateList())
                    map.c(
                        polygonOptions
                    )
                }
            }

            // The padding dimension is a float pixel value truncated to Int. For example, 24.6
            // becomes 24.
            map.k(
                b_2.b(
                    model.latLngBounds, context.getResources()
                        .getDimension(DimenIds.catchmentMapPadding).toInt()
                )
            )
            map.v { mapMarker: j_2 ->
                this.onCatchmentInfoClick(
                    context,
                    model, catchment, mapMarker
                )
            }
            // A long press anywhere on the map opens the same school screen as the marker handler.
            // The pressed position is not used.
            map.t { latLng: LatLng ->
                this.onCatchmentLongClick(
                    context,
                    model, catchment, latLng
                )
            }

            // The school marker sits at the model's centroid, which can differ from the catchment
            // polygons.
            val markerOptions = k_2().M1(lng)
            map.b(
                markerOptions.D0(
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
        mapMarker: j_2
    ): Boolean {
        LocationMapActivity.startForSchool(
            context,
            (model as SchoolCatchmentViewModel).school,
            catchment
        )
        // This value is handed back to the map as the handler's result.
        return false
    }

    private fun onCatchmentLongClick(
        context: Context,
        model: ListItemModel,
        catchment: SchoolCatchment,
        latLng: LatLng
    ) {
        LocationMapActivity.startForSchool(
            context,
            (model as SchoolCatchmentViewModel).school,
            catchment
        )
    }
}
