/*
 * An EventSource that accepts a descendant's coordinates and a lazy bounds provider.
 */
package app.ui.layout

import app.diff.EventSource
import geometry.Rect
import layout.LayoutCoordinates

interface BoundsAwareNode : EventSource {

    suspend fun getBoundsInAncestor(childCoordinates: LayoutCoordinates, boundsProvider: () -> Rect?)
}
