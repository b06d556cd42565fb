/*
 * Draws one gallery item according to its kind, with the item's caption laid over the bottom-left.
 * Photos and floor plans become a zoomable image. Videos and virtual tours either navigate
 * straight to their player when played inline, or show a tappable thumbnail. Thumbnail taps go
 * through the two dispatch helpers, which report a gallery action first and then request the
 * destination.
 */
package app.detail.media

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.navigation2.GalleryDestination
import analytics.AnnotatedStringUtils.createAnnotatedString
import app.theme.ColorTokens
import app.theme.FontToken
import app.theme.textStyle
import au.com.evtevik.model.GraphMediaItem
import au.com.evtevik.DrawableIds
import coil.compose.AsyncImage
import gallery.GalleryAction

/**
 * Whether to play inline or show a thumbnail is set by the caller. Index is only passed through,
 * into the actions the thumbnails dispatch.
 */
@Composable
fun MediaContentRenderer(item: GraphMediaItem, playInline: Boolean = false, onDestination: (GalleryDestination) -> Unit = {}, index: Int = 0, onAction: (GalleryAction) -> Unit = {}) {
    // The Box lets the caption below stack over the media. The padding adds 16dp above and below
    // and no horizontal inset.
    Box(modifier = Modifier.fillMaxSize().padding(horizontal = 0.dp, vertical = 16.dp), contentAlignment = Alignment.CenterStart) {
        if (item.isPhoto || item.isFloorPlan) {
            // The standard imageURL is used only when imageURLHD is null.
            ZoomableImage(modifier = Modifier.fillMaxWidth(), model = (item.imageURLHD ?: item.imageURL), contentDescription = item.title, contentScale = ContentScale.Fit)
        } else if (item.isVideo) {
            // LaunchedEffect is keyed on mediaURL, so recomposing the same item does not open the
            // player again. In this branch nothing but the caption is drawn for the video.
            if (playInline) LaunchedEffect(item.mediaURL) { onDestination(GalleryDestination.PropertyVideo(mediaURL = item.mediaURL.toString(), autoPlay = true)) }
            else Thumbnail(modifier = Modifier.aspectRatio(16f / 9f, matchHeightConstraintsFirst = true), iconDesc = createAnnotatedString("Property video", FontToken.StandardTokens.labelSmallBold, ColorTokens.neutralSurfaceDefault), url = item.imageURLHD, contentDescription = null, defaultImage = DrawableIds.videoPlaceholder, onClick = { dispatchPhotoClick(onAction, index, onDestination, item) })
        } else if (item.isVirtualTour) {
            // This follows the same inline pattern as video: the tour opens once per mediaURL.
            if (playInline) LaunchedEffect(item.mediaURL) { onDestination(GalleryDestination.VirtualTour(tourURL = item.mediaURL.toString())) }
            else Thumbnail(modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f, matchHeightConstraintsFirst = true), iconDesc = createAnnotatedString("3D Tour", FontToken.StandardTokens.labelSmallBold, ColorTokens.neutralSurfaceDefault), url = item.imageURLHD, contentDescription = null, defaultImage = DrawableIds.tourPlaceholder, scale = ContentScale.Crop, onClick = { dispatchTourClick(onAction, index, onDestination, item) })
        }
        // It is declared after the media so it draws on top, and it appears for every item,
        // including items of no recognised kind.
        Text(text = item.getCaption(), modifier = Modifier.align(Alignment.BottomStart), color = ColorTokens.neutralSurfaceDefault, style = FontToken.StandardTokens.bodySmall.textStyle())
    }
}

private fun dispatchPhotoClick(
    onAction: (GalleryAction) -> Unit,
    index: Int,
    onDestination: (GalleryDestination) -> Unit,
    item: GraphMediaItem,
) {
    // The action goes out before the navigation request, so onAction always sees the tap first.
    onAction.invoke(GalleryAction.PlayVideo(index))
    onDestination.invoke(GalleryDestination.PropertyVideo(item.mediaURL.toString(), true))
}

private fun dispatchTourClick(
    onAction: (GalleryAction) -> Unit,
    index: Int,
    onDestination: (GalleryDestination) -> Unit,
    item: GraphMediaItem,
) {
    // This mirrors dispatchPhotoClick for tours: the index goes into OpenVirtualTour, then the
    // tour URL goes to onDestination.
    onAction.invoke(GalleryAction.OpenVirtualTour(index))
    onDestination.invoke(GalleryDestination.VirtualTour(item.mediaURL.toString()))
}

/**
 * A tappable preview image with its label drawn over the centre; defaultImage shows while the
 * image loads, when it fails and when there is no url.
 */
@Composable
private fun Thumbnail(
    modifier: Modifier,
    iconDesc: AnnotatedString,
    url: Any?,
    contentDescription: String?,
    @DrawableRes defaultImage: Int,
    scale: ContentScale = ContentScale.Fit,
    onClick: () -> Unit,
) {
    // Clickable wraps the whole box, so a tap on either the image or the centred label fires
    // onClick.
    Box(modifier = modifier.clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        // When url is null, the drawable id itself becomes the model, so defaultImage fills the
        // slot.
        AsyncImage(
            model = url ?: defaultImage,
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(),
            placeholder = painterResource(defaultImage),
            error = painterResource(defaultImage),
            contentScale = scale,
        )
        // It is declared after AsyncImage so the label draws over the image.
        Text(text = iconDesc)
    }
}
