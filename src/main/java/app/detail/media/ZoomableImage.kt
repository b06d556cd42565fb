/*
 * Shows an image that can be zoomed by pinching or double-tapping, and panned while zoomed. The
 * scale (held as an animatable), the offset and the measured container size are remembered state,
 * and the gesture handlers and the drawing layer all share them. Pinch and double-tap both pass
 * through clampOffset so that the scaled image never slides past its own edges. The drawing layer
 * reads scale and offset to transform the image without relaying it out.
 */
package app.detail.media

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import app.compose.ImageWithStates
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ZoomableImage(
    modifier: Modifier = Modifier,
    model: Any?,
    contentDescription: String = "Image",
    contentScale: ContentScale = ContentScale.Fit,
    placeholder: @Composable () -> Unit = MediaPreviewComposables.VideoPlaceholder,
    errorPlaceholder: @Composable () -> Unit = MediaPreviewComposables.TourPlaceholder,
    tag: String = "ZoomableImage"
) {
    // Pinch keeps this between 1 and 5, and double-tap sets it to 1 or 3.
    val scale = remember { Animatable(1f) }

    val offset = remember { mutableStateOf(Offset.Zero) }

    // Both stay 0 until the first size change, so any gesture before layout gets clamp bounds of 0
    // and keeps the offset at zero.
    val containerWidth = remember { mutableFloatStateOf(0f) }
    val containerHeight = remember { mutableFloatStateOf(0f) }

    val coroutineScope = rememberCoroutineScope()

    // The layer scales around the centre, so each side overflows by size*(scale-1)/2; with width
    // 400 and scale 3, x is held within -400..400, and at scale 1 the bound is 0.
    fun clampOffset(newOffset: Offset, currentScale: Float): Offset {
        val boundX = (containerWidth.floatValue * (currentScale - 1f)) / 2f
        val boundY = (containerHeight.floatValue * (currentScale - 1f)) / 2f
        return Offset(
            x = newOffset.x.coerceIn(-boundX, boundX),
            y = newOffset.y.coerceIn(-boundY, boundY)
        )
    }

    // snapTo suspends, so each gesture event launches a coroutine; a pinch factor of 1.5 at scale
    // 4 gives 6, which is cut to 5.
    val transformState = rememberTransformableState { zoomChange, panChange, _ ->
        coroutineScope.launch {
            // Pinch Zoom
            val newScale = (scale.value * zoomChange).coerceIn(1f, 5f)
            scale.snapTo(newScale)

            // Pan
            if (scale.value > 1f) {
                val newOffset = offset.value + panChange
                offset.value = clampOffset(newOffset, scale.value)
            } else {
                // Once fully zoomed out, any leftover pan is dropped so the image is centred
                // again.
                offset.value = Offset.Zero
            }
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .onSizeChanged { size ->
                containerWidth.floatValue = size.width.toFloat()
                containerHeight.floatValue = size.height.toFloat()
            }
            .clip(RectangleShape)
            .pointerInput(Unit) {
                detectTapGestures(
                    onDoubleTap = { tapOffset ->
                        coroutineScope.launch {
                            // Double-tap toggles: any zoom above 1 resets to 1, otherwise zooms to
                            // 3 toward the tapped point.
                            if (scale.value > 1f) {
                                // The scale animates in a child coroutine while the offset jumps
                                // at once, so the offset is not animated.
                                launch { scale.animateTo(1f) }
                                offset.value = Offset.Zero
                            } else {
                                val newScale = 3f
                                // This moves the tapped point toward the centre; with width 400
                                // and a tap at x 100, (200-100)*2 gives 200, which lies inside the
                                // bound of 400.
                                val targetOffsetX = (containerWidth.floatValue / 2f - tapOffset.x) * (newScale - 1f)
                                val targetOffsetY = (containerHeight.floatValue / 2f - tapOffset.y) * (newScale - 1f)
                                launch { scale.animateTo(newScale) }
                                offset.value = clampOffset(Offset(targetOffsetX, targetOffsetY), newScale)
                            }
                        }
                    }
                )
            }
            .transformable(state = transformState, canPan = { scale.value > 1f })
            .testTag(tag),
        contentAlignment = Alignment.Center
    ) {

        // The scale and translation are applied here on each recomposition when the state changes.
        ImageWithStates(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(
                    scaleX = scale.value,
                    scaleY = scale.value,
                    translationX = offset.value.x,
                    translationY = offset.value.y
                ),
            model = model,
            contentDescription = contentDescription,
            contentScale = contentScale,
            loadingContent = placeholder,
            errorContent = errorPlaceholder
        )

    }

}
