/*
 * Answers a bring-into-view request by running two child coroutines together. One passes the
 * responder a lazy rectangle provider, and the other passes findBounds a lambda that returns the
 * responder-adjusted rectangle. Both rectangles are computed on demand by computeLocalRect, which
 * gives null unless the node is attached and has been placed and the source coordinates are still
 * attached. Otherwise it maps the caller's rectangle against this node's layout coordinates.
 * bringIntoView returns only after both coroutines finish, because coroutineScope waits for its
 * children.
 */
package ui.relocation

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import app.diff.IncludedRowBinding
import app.diff.findBounds
import app.ui.layout.BoundsAwareNode
import app.ui.layout.layoutCoordinatesOf
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class BringIntoViewResponderNode(
    private var responder: BringIntoViewResponder
) : Modifier.Node(), BoundsAwareNode, IncludedRowBinding {
    /**
     * Set to true in onPlaced and never set back, so it only records whether a first placement has
     * happened.
     */
    private var placed = false
    private val active: Boolean get() = isAttached

    /**
     * Opts out of Compose's automatic invalidation of this node when the modifier updates.
     */
    override val shouldAutoInvalidate: Boolean = false

    fun getResponder() = responder

    override fun onPlaced(coordinates: LayoutCoordinates) {
        placed = true
    }

    override suspend fun bringIntoView(
        coordinates: LayoutCoordinates,
        localRect: () -> Rect?
    ) {
        val node = this

        coroutineScope {
            launch {
                node.getResponder().bringChildIntoView(LocalRectProvider(node, coordinates, localRect))
            }

            val bounds = { bringRectIntoView(node, coordinates, localRect) }

            launch {
                findBounds(node, bounds)
            }
        }
    }

    /**
     * Defers the rectangle computation until the responder invokes it, so the attachment checks
     * run at that moment rather than when the request starts.
     */
    private class LocalRectProvider(
        private val node: BringIntoViewResponderNode,
        private val coordinates: LayoutCoordinates,
        private val localRect: () -> Rect?
    ) : () -> Rect? {
        override fun invoke(): Rect? = localRectOf(node, coordinates, localRect)
    }

    companion object {
        fun localRectOf(
            node: BringIntoViewResponderNode,
            coordinates: LayoutCoordinates,
            localRect: () -> Rect?
        ): Rect? = computeLocalRect(node, coordinates, localRect)

        private fun bringRectIntoView(
            node: BringIntoViewResponderNode,
            coordinates: LayoutCoordinates,
            localRect: () -> Rect?
        ): Rect? {
            val local = computeLocalRect(node, coordinates, localRect) ?: return null

            return node.getResponder().adjustRect(local)
        }

        private fun computeLocalRect(
            node: BringIntoViewResponderNode,
            coordinates: LayoutCoordinates,
            localRect: () -> Rect?
        ): Rect? {
            if (!node.active) return null
            if (!node.placed) return null

            val root = layoutCoordinatesOf(node)

            if (!coordinates.isAttached) return null
            // The caller's lambda runs only after every attachment check passes.
            val rect = localRect() ?: return null

            return RelocationRects.relocateRect(root, coordinates, rect)
        }
    }
}
