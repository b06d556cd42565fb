/*
 * Holds a segment's content and container colors for the active and inactive states; the defaults
 * swap the same two ColorTokens values between the states.
 */
package app.compose

import androidx.compose.ui.graphics.Color
import app.theme.ColorTokens

data class SegmentColors(
    val activeContentColor: Color = ColorTokens.neutralInverseDefault,
    val activeContainerColor: Color = ColorTokens.neutralHeavyDefault,
    val inActiveContentColor: Color = ColorTokens.neutralHeavyDefault,
    val inActiveContainerColor: Color = ColorTokens.neutralInverseDefault
)
