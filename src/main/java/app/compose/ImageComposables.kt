/*
 * Provides image display pieces: a full-size placeholder for a missing image, a fixed-size
 * spinner, and ImageWithStates. ImageWithStates loads a model with Coil's AsyncImage and lays
 * caller-supplied content over it based on the painter state that AsyncImage reports. Each
 * reported state is stored in remembered Compose state, so every change recomposes the choice of
 * overlay.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens
import au.com.evtevik.DrawableIds
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter

/**
 * Fills its parent with the placeholder background and stretches the white icon to the box's full
 * size, so the icon scales with whatever size the caller gives.
 */
@Composable
fun UnavailableImage() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorTokens.getPlaceholderBackground()),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(id = DrawableIds.imageUnavailable),
            contentDescription = "Image unavailable",
            modifier = Modifier.matchParentSize(),
            tint = Color.White
        )
    }
}

@Composable
fun LoadingIndicator() {
    // A 40dp white spinner with a 3dp stroke; it takes no modifier, so callers position it through
    // the surrounding layout.
    CircularProgressIndicator(
        modifier = Modifier.size(40.dp),
        color = ColorTokens.getWhite(),
        strokeWidth = 3.dp
    )
}

@Composable
fun ImageWithStates(
    modifier: Modifier = Modifier,
    model: Any?,
    contentDescription: String = "Image",
    contentScale: ContentScale = ContentScale.Fit,
    loadingContent : @Composable () -> Unit = {},
    errorContent : @Composable () -> Unit = {}
) {
    // Starts as Empty, so errorContent is composed on the first frame until AsyncImage reports its
    // first state.
    var imageState by remember {
        mutableStateOf<AsyncImagePainter.State>(AsyncImagePainter.State.Empty)
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        AsyncImage(
            model = model,
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(),
            onState = { imageState = it },
            contentScale = contentScale
        )
        
        // The overlay is drawn centered above the image; on Success nothing is added, and with the
        // default empty lambdas no overlay ever appears.
        when (imageState) {
            is AsyncImagePainter.State.Loading -> loadingContent()
            // Nothing loaded yet is shown the same way as a failed load
            is AsyncImagePainter.State.Error, is AsyncImagePainter.State.Empty ->  errorContent()
            else -> {}
        }
    }
}
