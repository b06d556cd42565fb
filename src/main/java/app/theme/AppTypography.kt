/*
 * Maps Material 3 typography roles onto FontToken.StandardTokens entries turned into TextStyle
 * values; any role not set keeps the Typography default.
 */
package app.theme

import androidx.compose.material3.Typography

/**
 * Role names and token names differ: displayLarge takes displaySmall (32 sp on 40 sp lines), and
 * titleLarge and headlineMedium share bodyLarge.
 */
val typography: Typography = Typography(
    displayLarge  = FontToken.StandardTokens.displaySmall.textStyle(),
    displayMedium = FontToken.StandardTokens.headlineMedium.textStyle(),
    displaySmall  = FontToken.StandardTokens.titleMediumAlt.textStyle(),
    titleLarge    = FontToken.StandardTokens.bodyLarge.textStyle(),
    titleMedium   = FontToken.StandardTokens.bodyMediumAlt.textStyle(),
    titleSmall    = FontToken.StandardTokens.labelSmallBold.textStyle(),
    headlineMedium= FontToken.StandardTokens.bodyLarge.textStyle()
)
