package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * tertiaryContainer reuses primaryContainer. onBackground and onSurface reuse primary, and surface
 * uses onPrimary, so surfaces follow the primary pair.
 */
private val lightColors: ColorScheme = lightColorScheme(
    primary = ColorTokens.primary,
    onPrimary = ColorTokens.onPrimary,
    primaryContainer = ColorTokens.primaryContainer,
    secondary = ColorTokens.secondary,
    onSecondary = ColorTokens.onSecondary,
    secondaryContainer = ColorTokens.secondaryContainer,
    tertiary = ColorTokens.tertiary,
    onTertiary = ColorTokens.onTertiary,
    tertiaryContainer = ColorTokens.primaryContainer,
    background = ColorTokens.background,
    onBackground = ColorTokens.primary,
    surface = ColorTokens.onPrimary,
    onSurface = ColorTokens.primary,
    error = ColorTokens.error,
    onError = ColorTokens.onError
)

/**
 * Only primary and onPrimary differ from the light scheme. The tertiary roles are unset, so
 * Material's dark defaults fill them.
 */
private val darkColors: ColorScheme = darkColorScheme(
    primary = ColorTokens.primaryDark,
    onPrimary = ColorTokens.onPrimaryDark,
    primaryContainer = ColorTokens.primaryContainer,
    secondary = ColorTokens.secondary,
    onSecondary = ColorTokens.onSecondary,
    secondaryContainer = ColorTokens.secondaryContainer,
    background = ColorTokens.background,
    onBackground = ColorTokens.primary,
    surface = ColorTokens.onPrimary,
    onSurface = ColorTokens.primary,
    error = ColorTokens.error,
    onError = ColorTokens.onError
)


// The light scheme is applied regardless of darkTheme.
@Composable
fun themedContent(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable ()->Unit
) {
    // No shapes are passed, so Material's default shapes apply.
    MaterialTheme(
        colorScheme = lightColors,
        typography  = typography,
        content     = content
    )
}
