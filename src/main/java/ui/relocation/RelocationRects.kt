/*
 * Expresses a rectangle in the target's space by translating it by the offset i() yields for the
 * source's bounding box within the target. The box is taken with clipBounds false, so ancestor
 * clipping does not shrink it.
 */
package ui.relocation

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates

internal object RelocationRects {
    fun relocateRect(target: LayoutCoordinates, sourceCoordinates: LayoutCoordinates, rect: Rect) =
        localRectInSource(target, sourceCoordinates, rect)

    private fun localRectInSource(
        target: LayoutCoordinates,
        sourceCoordinates: LayoutCoordinates,
        rect: Rect
    ): Rect {
        val localRect = rect.translate(target.localBoundingBoxOf(sourceCoordinates, false).i())

        return localRect
    }
}
