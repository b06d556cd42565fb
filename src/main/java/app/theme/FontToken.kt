/*
 * Defines FontToken, an immutable description of a font's family, resource id, weight, style, size
 * and line height in whole points, plus a case transform, and two preset sets of it:
 * StandardTokens and CompactTokens. In every preset, fontRes and fontWeight come as a matching
 * pair: fontMedium with Medium, fontBold with Bold, fontRegular with Normal. Every preset also
 * uses FontStyle.Normal. The textStyle extension turns a token into a Compose TextStyle, reading
 * family, size, weight, style and line height; fontRes and textTransform are not read by it.
 */
package app.theme

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import au.com.evtevik.ViewIds

/**
 * Sizes and line heights are plain Ints that become sp only in textStyle. As a data class, tokens
 * with equal fields compare equal: StandardTokens.labelSmallBold equals StandardTokens.bodySmall,
 * since both are Medium at 12 on 18.
 */
data class FontToken(
    val fontFamily: FontFamily = FontFamilies.fontFamily,
    val fontRes: Int,
    val fontWeight: FontWeight,
    val fontStyle: FontStyle,
    val size: Int,
    val lineHeight: Int,
    val textTransform: TextTransform = TextTransform.None
) {

    /**
     * Go by the fields, not the names: labelSmallBold is Medium weight while labelSmallRegular is
     * Bold. Line height grows with size, e.g. 12 on 18, 14 on 22, 24 on 30, 32 on 40.
     */
    object StandardTokens {

        val labelSmallBold: FontToken = FontToken(
            fontRes = ViewIds.fontMedium,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            size = 12,
            lineHeight = 18
        )

        val labelSmallRegular: FontToken = FontToken(
            fontRes = ViewIds.fontBold,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            size = 12,
            lineHeight = 18
        )

        val bodySmall: FontToken = FontToken(
            fontRes = ViewIds.fontMedium,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            size = 12,
            lineHeight = 18
        )

        val bodySmallAlt: FontToken = FontToken(
            fontRes = ViewIds.fontBold,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            size = 12,
            lineHeight = 18
        )

        val bodyMedium: FontToken = FontToken(
            fontRes = ViewIds.fontMedium,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            size = 14,
            lineHeight = 22
        )

        val bodyMediumAlt: FontToken = FontToken(
            fontRes = ViewIds.fontBold,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            size = 14,
            lineHeight = 22
        )

        val titleSmall: FontToken = FontToken(
            fontRes = ViewIds.fontMedium,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            size = 18,
            lineHeight = 24
        )

        private val titleCompactAlt: FontToken = FontToken(
            fontRes = ViewIds.fontMedium,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            size = 18,
            lineHeight = 24
        )

        /**
         * Within each set, only the overline token sets textTransform; all others keep the None
         * default.
         */
        val overlineUppercase: FontToken = FontToken(
            fontRes = ViewIds.fontBold,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            size = 12,
            lineHeight = 18,
            textTransform = TextTransform.Uppercase
        )

        /**
         * labelMedium exists only in this set; CompactTokens has no token of that name.
         */
        val labelMedium: FontToken = FontToken(
            fontRes = ViewIds.fontBold,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            size = 14,
            lineHeight = 20
        )

        val labelLarge: FontToken = FontToken(
            fontRes = ViewIds.fontBold,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            size = 16,
            lineHeight = 22
        )

        /**
         * The typography uses this 22 sp Normal token for both titleLarge and headlineMedium.
         */
        val bodyLarge: FontToken = FontToken(
            fontRes = ViewIds.fontRegular,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            size = 22,
            lineHeight = 26
        )

        val headlineSmall: FontToken = FontToken(
            fontRes = ViewIds.fontRegular,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            size = 24,
            lineHeight = 28
        )

        val titleMediumAlt: FontToken = FontToken(
            fontRes = ViewIds.fontBold,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            size = 18,
            lineHeight = 24
        )

        /**
         * Same 24 sp size as headlineSmall, but Bold with a 30 sp line instead of Normal with 28
         * sp.
         */
        val headlineMedium: FontToken = FontToken(
            fontRes = ViewIds.fontBold,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            size = 24,
            lineHeight = 30
        )

        /**
         * The largest standard size; the typography assigns it to displayLarge.
         */
        val displaySmall: FontToken = FontToken(
            fontRes = ViewIds.fontRegular,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            size = 32,
            lineHeight = 40
        )

        private val titleCompact: FontToken = FontToken(
            fontRes = ViewIds.fontMedium,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            size = 18,
            lineHeight = 24
        )
    }

    /**
     * Most names repeat those in StandardTokens, and each shared name here has a size equal to or
     * larger than its standard twin, e.g. bodySmall 12 becomes 14 and displaySmall 32 becomes 36.
     * Weights differ for labelSmallRegular, labelLarge, titleMediumAlt and headlineMedium, so
     * swapping sets can change weight as well as size.
     */
    object CompactTokens {

        /**
         * Same 12 sp size as the standard token, but on a tighter 16 sp line instead of 18.
         */
        val labelSmallBold: FontToken = FontToken(
            fontRes = ViewIds.fontMedium,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            size = 12,
            lineHeight = 16
        )

        /**
         * Unlike the standard token of this name, this one is Normal weight with the regular font.
         */
        val labelSmallRegular: FontToken = FontToken(
            fontRes = ViewIds.fontRegular,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            size = 12,
            lineHeight = 16
        )

        val bodySmall: FontToken = FontToken(
            fontRes = ViewIds.fontMedium,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            size = 14,
            lineHeight = 18
        )

        val bodySmallAlt: FontToken = FontToken(
            fontRes = ViewIds.fontBold,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            size = 14,
            lineHeight = 18
        )

        val bodyMedium: FontToken = FontToken(
            fontRes = ViewIds.fontMedium,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            size = 16,
            lineHeight = 24
        )

        val bodyMediumAlt: FontToken = FontToken(
            fontRes = ViewIds.fontBold,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            size = 16,
            lineHeight = 24
        )

        val titleSmall: FontToken = FontToken(
            fontRes = ViewIds.fontMedium,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            size = 20,
            lineHeight = 26
        )

        private val titleCompactAlt: FontToken = FontToken(
            fontRes = ViewIds.fontMedium,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            size = 18,
            lineHeight = 24
        )

        val overlineUppercase: FontToken = FontToken(
            fontRes = ViewIds.fontBold,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            size = 14,
            lineHeight = 20,
            textTransform = TextTransform.Uppercase
        )

        /**
         * Normal at 18 on 24, where the standard labelLarge is Bold at 16 on 22.
         */
        val labelLarge: FontToken = FontToken(
            fontRes = ViewIds.fontRegular,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            size = 18,
            lineHeight = 24
        )

        val bodyLarge: FontToken = FontToken(
            fontRes = ViewIds.fontRegular,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            size = 24,
            lineHeight = 28
        )

        /**
         * The biggest step over its standard twin, from 24 on 28 to 30 on 38.
         */
        val headlineSmall: FontToken = FontToken(
            fontRes = ViewIds.fontRegular,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            size = 30,
            lineHeight = 38
        )

        /**
         * Normal weight here, while the standard titleMediumAlt is Bold; heading below supplies
         * the Bold version at the same 20 on 26.
         */
        val titleMediumAlt: FontToken = FontToken(
            fontRes = ViewIds.fontRegular,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            size = 20,
            lineHeight = 26
        )

        /**
         * heading exists only in this set.
         */
        val heading: FontToken = FontToken(
            fontRes = ViewIds.fontBold,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            size = 20,
            lineHeight = 26
        )

        val headlineMedium: FontToken = FontToken(
            fontRes = ViewIds.fontRegular,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            size = 28,
            lineHeight = 34
        )

        /**
         * 36 sp on a 40 sp line leaves a ratio of about 1.11, tighter than the standard 32 on 40
         * at 1.25.
         */
        val displaySmall: FontToken = FontToken(
            fontRes = ViewIds.fontRegular,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            size = 36,
            lineHeight = 40
        )

        private val titleCompact: FontToken = FontToken(
            fontRes = ViewIds.fontMedium,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            size = 18,
            lineHeight = 24
        )
    }
}
