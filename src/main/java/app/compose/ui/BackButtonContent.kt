/*
 * Draws a back arrow icon labelled "Back" for accessibility; the auto-mirrored vector flips to
 * point right in right-to-left layouts.
 */
package app.compose.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object BackButtonContent {
    @Composable
    fun Content() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }
}
