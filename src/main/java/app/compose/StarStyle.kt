/*
 * Maps each star style to a star color and a text color; both when blocks are exhaustive, so a new
 * constant must be handled in each getter.
 */
package app.compose

import androidx.compose.ui.graphics.Color
import app.theme.ColorTokens

enum class StarStyle {
    NORMAL,
    WHITE,
    NEUTRAL;

    val starColor: Color
        get() {
            return when (this) {
                // Only NORMAL uses a fixed color literal instead of a theme token.
                NORMAL -> Color(0xffffa500)
                NEUTRAL -> ColorTokens.neutralHeavyDefault
                WHITE -> ColorTokens.getWhite()
            }
        }

    val textColor: Color
        get() {
            return when (this) {
                NORMAL -> ColorTokens.neutralHeavyDefault
                NEUTRAL -> ColorTokens.neutralHeavyDefault
                WHITE -> ColorTokens.getWhite()
            }
        }
}
