/*
 * Pairs each stroke width as an Int with the same number in Dp, and id renders it as text, for
 * example OUTER gives "16".
 */
package app.ui.resources

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class StrokeWidth(val value: Int, val dp: Dp) {
    ZERO(0, 0.dp),
    OUTER(16, 16.dp),
    MIDDLE(12, 12.dp),
    INNER(8, 8.dp),
    MINI(4, 4.dp),
    OUTLINE(50, 50.dp)
    ;

    val id: String get() = value.toString()
}
