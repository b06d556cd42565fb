/*
 * Gives package-level names to several StandardTokens entries and converts any FontToken into a
 * Compose TextStyle through an extension function.
 */
package app.theme

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.sp

/**
 * These aliases point at the StandardTokens objects themselves, so edits to a preset show up here;
 * no CompactTokens entry has an alias.
 */
val labelSmallBold: FontToken                 = FontToken.StandardTokens.labelSmallBold
val labelSmallRegular: FontToken              = FontToken.StandardTokens.labelSmallRegular

val bodySmallAlt: FontToken                   = FontToken.StandardTokens.bodySmallAlt

val bodyMedium: FontToken                     = FontToken.StandardTokens.bodyMedium
val bodyMediumAlt: FontToken                  = FontToken.StandardTokens.bodyMediumAlt

private val labelLarge: FontToken             = FontToken.StandardTokens.labelLarge

val titleMediumAlt: FontToken                 = FontToken.StandardTokens.titleMediumAlt
private val headlineMedium: FontToken         = FontToken.StandardTokens.headlineMedium

private val bodyLarge: FontToken              = FontToken.StandardTokens.bodyLarge

/**
 * Sizes become sp and letter spacing is forced to zero. Font padding is off and line height is
 * centered with no trim, so extra leading is split above and below on every line. For example,
 * bodyMedium puts 14 sp text on a 22 sp line. FontSynthesis.All lets Compose fake bold or italic
 * if the family lacks a matching file.
 */
fun FontToken.textStyle(): TextStyle =
    TextStyle(
        fontFamily      = fontFamily,
        fontSize        = size.sp,
        fontWeight      = fontWeight,
        fontStyle       = fontStyle,
        lineHeight      = lineHeight.sp,
        letterSpacing   = 0.sp,
        fontSynthesis   = FontSynthesis.All,
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        ),
        platformStyle   = PlatformTextStyle(includeFontPadding = false)
    )
