/*
 * Stores the back-arrow icon as a composable lambda, so it can fill any @Composable () -> Unit
 * slot.
 */
package app.navigation2

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import au.com.evtevik.DrawableIds
import app.theme.ColorTokens

object BackIconComposables {
    /**
     * Draws at 24 dp with the theme tint; "Back" is its accessibility description.
     */
    val backIconContent: @Composable () -> Unit = {
        Icon(
            painterResource(DrawableIds.ic_back_arrow),
            "Back",
            Modifier.size(24.dp),
            ColorTokens.iconTint()
        )
    }
}
