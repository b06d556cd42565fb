/*
 * Contract: suspend to bring a lazily supplied rectangle into view, and adjust rectangles.
 */
package ui.relocation

import Eb.e_2
import androidx.compose.ui.geometry.Rect

@e_2
interface BringIntoViewResponder {
    suspend fun bringChildIntoView(localRect: () -> Rect?)

    fun adjustRect(localRect: Rect): Rect
}
