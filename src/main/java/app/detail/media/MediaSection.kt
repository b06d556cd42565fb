/*
 * Builds the gallery's top bar from MediaGalleryUiState: a close button, a row of section headers
 * and a counter label. Each header is an icon pill that gets a translucent background and animates
 * its title in while expanded. The menu expands only the header equal to selectedSection and
 * forwards taps through onSectionSelected, leaving the selection change to the caller.
 */
package app.detail.media

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens
import app.theme.FontToken
import app.theme.textStyle
import au.com.evtevik.model.GraphMediaItemType
import gallery.MediaGalleryUiState

@Composable
fun SectionHeader(section: GraphMediaItemType, expanded: Boolean, onClick: () -> Unit) {
    // Modifier order matters here: the background is painted under the clickable area, and padding
    // comes after clickable, so the 8dp by 4dp inset is part of the touch target.
    Row(
        modifier = Modifier.height(28.dp)
            .background(if (expanded) Color.White.copy(alpha = 0.25f) else Color.Transparent, RoundedCornerShape(4.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon shows in both states, so a collapsed header is just the icon, with
        // section.title as its accessibility label.
        Icon(painter = painterResource(section.icon), contentDescription = section.title, modifier = Modifier.size(18.dp), tint = ColorTokens.neutralSurfaceDefault)

        // The title slides in next to the icon while the section is expanded
        AnimatedVisibility(
            visible = expanded,
            enter = expandHorizontally(expandFrom = Alignment.Start) + fadeIn(),
            exit = shrinkHorizontally(shrinkTowards = Alignment.Start) + fadeOut()
        ) {
            // The spacer sits inside the animated block, so the gap between icon and title
            // collapses along with the title.
            Row {
                Spacer(Modifier.width(6.dp))
                Text(
                    text = section.title,
                    color = ColorTokens.neutralSurfaceDefault,
                    style = FontToken.StandardTokens.labelLarge.textStyle()
                )
            }
        }
    }
}

/**
 * The gallery's top bar: close, one header per media type when there is more than photos, and the
 * "x / y" counter. The selected type's header is the expanded one.
 */
@Composable
fun MediaSectionMenu(
    uiState: MediaGalleryUiState,
    onSectionSelected: (GraphMediaItemType) -> Unit,
    onCloseClicked: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onCloseClicked) {
            Icon(Icons.Filled.Close, contentDescription = "Close", tint = ColorTokens.neutralSurfaceDefault)
        }
        // With a single media type no headers are drawn, leaving only the close button and the
        // counter.
        if (uiState.hasMultipleMediaTypes) {
            uiState.availableSections.forEach { section ->
                SectionHeader(section, expanded = section == uiState.selectedSection) { onSectionSelected(section) }
                Spacer(Modifier.width(4.dp))
            }
        }
        // The weighted spacer takes the leftover width, which pushes the counter to the far end of
        // the row.
        Spacer(Modifier.weight(1f))
        Text(
            text = uiState.effectiveCounterLabel,
            color = ColorTokens.neutralSurfaceDefault,
            style = FontToken.StandardTokens.labelLarge.textStyle()
        )
    }
}
