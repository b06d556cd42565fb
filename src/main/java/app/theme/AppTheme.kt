/*
 * Builds a Material 3 color scheme from ColorTokens values and wraps composable content in
 * MaterialTheme with that scheme and the package-level typography. The role mapping sends primary
 * and background text to neutral tokens, secondary to interactive tokens, tertiary to an accent
 * token and error to a critical token. The content lambda runs inside MaterialTheme, so anything
 * it reads from MaterialTheme.colorScheme or MaterialTheme.typography gets these values.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Every on-color for a filled role (primary, secondary, tertiary, error) is the surface token, and
 * tertiaryContainer reuses primaryContainer's subdued token; roles not passed here keep the
 * lightColorScheme defaults.
 */
private val lightColors: ColorScheme = lightColorScheme(
    primary = ColorTokens.neutralHeavyDefault,
    onPrimary = ColorTokens.neutralSurfaceDefault,
    primaryContainer = ColorTokens.neutralSubduedDefault,
    secondary = ColorTokens.interactiveBaseDefault,
    onSecondary = ColorTokens.neutralSurfaceDefault,
    secondaryContainer = ColorTokens.interactiveSubduedDefault,
    tertiary = ColorTokens.accentOneBaseDefault,
    onTertiary = ColorTokens.neutralSurfaceDefault,
    tertiaryContainer = ColorTokens.neutralSubduedDefault,
    background = ColorTokens.neutralBackgroundDefault,
    onBackground = ColorTokens.neutralHeavyDefault,
    surface = ColorTokens.neutralSurfaceDefault,
    onSurface = ColorTokens.neutralHeavyDefault,
    error = ColorTokens.criticalBaseDefault,
    onError = ColorTokens.neutralSurfaceDefault
)

private val darkColors: ColorScheme = darkColorScheme(
    primary = ColorTokens.neutralSurfaceDefault,
    onPrimary = ColorTokens.neutralHeavyDefault,
    primaryContainer = ColorTokens.neutralSubduedDefault,
    secondary = ColorTokens.interactiveBaseDefault,
    onSecondary = ColorTokens.neutralSurfaceDefault,
    secondaryContainer = ColorTokens.interactiveSubduedDefault,
    background = ColorTokens.neutralBackgroundDefault,
    onBackground = ColorTokens.neutralHeavyDefault,
    surface = ColorTokens.neutralSurfaceDefault,
    onSurface = ColorTokens.neutralHeavyDefault,
    error = ColorTokens.criticalBaseDefault,
    onError = ColorTokens.neutralSurfaceDefault
)


// The light scheme is applied regardless of darkTheme.
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable ()->Unit
) {
    // Both the colors and the typography are fixed package-level values, so the theme produces the
    // same styling for any arguments passed.
    MaterialTheme(
        colorScheme = lightColors,
        typography  = typography,
        content     = content
    )
}
