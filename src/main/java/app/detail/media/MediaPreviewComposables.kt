/*
 * Holds ready-made composable lambdas: a loading indicator, an unavailable-image view and a
 * zoomable image described as a floor plan.
 */
package app.detail.media

import android.net.Uri
import androidx.compose.runtime.Composable
import app.compose.LoadingIndicator
import app.compose.UnavailableImage

object MediaPreviewComposables {

    val VideoPlaceholder: @Composable () -> Unit = {
        LoadingIndicator()
    }

    val TourPlaceholder: @Composable () -> Unit = {
        UnavailableImage()
    }

    val FoorPlanPreview: @Composable () -> Unit = {
        ZoomableImage(model = Uri.parse(""), contentDescription = "Floor Plan")
    }
}
