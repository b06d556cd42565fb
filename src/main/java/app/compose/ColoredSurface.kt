package app.compose

import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme
import app.theme.ColorTokens

/**
 * Draws the content within a Material3 Surface inside the app theme.
 *
 * @param modifier Optional modifier to apply to the Surface
 * @param content The composable content to be displayed within the surface
 * @param color Background color of the surface
 * @param contentColor Color of the content inside the surface
 * @param applySafeDrawingPadding Whether to apply safe drawing insets (e.g. for status bars)
 */
@Composable
internal fun drawSurface(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
    color: Color = ColorTokens.DefaultSurfaceTriColour,
    contentColor: Color = ColorTokens.DefaultTypeHeavyPrimaryColour,
    applySafeDrawingPadding: Boolean = false,
) {
    // The Surface sits inside AppTheme, so the content reads theme values even when hosted outside
    // a themed screen.
    AppTheme {
        // Safe drawing padding is chained after the caller's modifier, so it applies inside any
        // size, background or padding the caller set.
        Surface(
            modifier = if (applySafeDrawingPadding) modifier.safeDrawingPadding() else modifier,
            color = color,
            contentColor = contentColor,
        ) {
            content()
        }
    }
}
