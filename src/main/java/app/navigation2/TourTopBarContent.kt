/*
 * Draws the tour's top bar navigation icon, an auto-mirrored back arrow that runs the given close
 * callback when tapped.
 */
package app.navigation2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class TourTopBarContent(private val onTourClose: () -> Unit) {

    @Composable
    fun renderTopBar() {
       IconButton(
           onClick = onTourClose
       ) {
           Icon(
               imageVector = Icons.AutoMirrored.Filled.ArrowBack,
               contentDescription = null
           )
       }
    }
}
