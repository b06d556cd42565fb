/*
 * Holds one FontFamily made of three font resources from ViewIds, registered as medium, regular
 * and bold weights.
 */
package app.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import au.com.evtevik.ViewIds

object FontFamilies {
    /**
     * FontToken uses this family by default, so a token's fontWeight picks which of these three
     * files renders.
     */
    val fontFamily: FontFamily = FontFamily(
        Font(
            ViewIds.fontMedium,
            FontWeight.Medium
        ),
        Font(
            ViewIds.fontRegular,
            FontWeight.Normal
        ),
        Font(
            ViewIds.fontBold,
            FontWeight.Bold
        ),
    )
}
