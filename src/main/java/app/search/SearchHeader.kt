/*
 * Draws a full-width section header: a lightly elevated surface tinted from a color resource,
 * holding a centered row that shows the title and subtitle uppercased in one shared label style.
 */
package app.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens
import au.com.evtevik.ColorIds

/**
 * The subtitle defaults to empty, so one-argument calls still compose the second Text, but it
 * shows nothing.
 */
@Composable
fun header(title: String, subtitle: String = "") {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(ColorIds.sectionHeaderBackground),
        tonalElevation = 2.dp
    ) {
        // Top padding of 24dp against bottom padding of 8dp places the text nearer the bottom edge
        // of the surface.
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(top = 24.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
        )
        {
            Text(
                text = title.uppercase(),
                color = ColorTokens.sectionHeaderText,
                style = MaterialTheme.typography.labelMedium
            )
            // There is no spacer between title and subtitle, so the two are centered together as
            // one run of text.
            Text(
                text = subtitle.uppercase(),
                color = ColorTokens.sectionHeaderText,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}
