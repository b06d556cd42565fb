/*
 * Searches up the modifier tree from this event source for the nearest BoundsAwareNode and hands
 * it this node's layout coordinates plus a bounds lambda. The walk covers the rest of the own
 * layout node, then each ancestor layout node from its coordinator tail, skipping layout nodes
 * whose head kind set shares no bit with the mask. Delegating nodes are searched through their
 * delegate chains. If nothing is found, or the node is detached, it returns without calling
 * anything.
 */
package app.ui.layout

import app.diff.DelegatingNode
import app.diff.EventSource
import app.diff.LayoutNode
import app.diff.NodeKind
import app.diff.findCoordinates
import app.diff.findLayoutNode
import app.diff.popFrom
import collection.MutableVector
import geometry.Rect
import geometry.toRect
import androidx.compose.ui.Modifier
import ui.exceptions.Preconditions
import unit.toBounds

/**
 * Finds the nearest ancestor [BoundsAwareNode] and passes it this node's coordinates
 * together with a provider for the bounds.
 */
suspend fun EventSource.findBounds(boundsProvider: (() -> Rect?)? = null) {
    if (!modifierNode.isAttached) return
    val mask = NodeKind.mask(524288)
    if (!modifierNode.isAttached) {
        Preconditions.throwIllegalState("visitAncestors called on an unattached node")
    }
    // Starts above this node, so the source itself is never chosen as the target.
    var node: Modifier.Node? = modifierNode.parent
    var ancestor: LayoutNode? = findLayoutNode()
    var boundsAwareNode: BoundsAwareNode? = null
    loop@ while (ancestor != null) {
        if (ancestor.coordinator.head.kindSet and mask != 0) {
            while (node != null) {
                if (node.kindMask and mask != 0) {
                    var nearestAncestor: Modifier.Node? = node
                    var ancestorQueue: MutableVector<Modifier.Node>? = null
                    while (nearestAncestor != null) {
                        if (nearestAncestor is BoundsAwareNode) {
                            boundsAwareNode = nearestAncestor
                            break@loop
                        }
                        if (
                            nearestAncestor.kindMask and mask != 0 &&
                            nearestAncestor is DelegatingNode
                        ) {
                            var count = 0
                            var delegate = nearestAncestor.delegate
                            while (delegate != null) {
                                if (delegate.kindMask and mask != 0) {
                                    // One matching delegate replaces the current node directly;
                                    // from the second match on, all matches go to a queue
                                    // allocated lazily.
                                    if (++count == 1) {
                                        nearestAncestor = delegate
                                    } else {
                                        if (ancestorQueue == null) {
                                            ancestorQueue = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                        }
                                        if (nearestAncestor != null) {
                                            ancestorQueue.add(nearestAncestor)
                                            nearestAncestor = null
                                        }
                                        ancestorQueue.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            // With exactly one matching delegate, the loop re-examines it instead
                            // of popping.
                            if (count == 1) continue
                        }
                        // Otherwise the next queued node is tried; the inner loop ends once
                        // popFrom yields null.
                        nearestAncestor = ancestorQueue.popFrom()
                    }
                }
                node = node.parent
            }
        }
        ancestor = ancestor.parent
        // Resumes in the parent layout node from its last modifier node.
        node = ancestor?.coordinator?.tail
    }

    val target = boundsAwareNode ?: return
    val coordinates = findCoordinates()
    target.getBoundsInAncestor(coordinates) {
        // Evaluated when the target calls it: a supplied provider wins, otherwise the current size
        // if still attached, else null.
        boundsProvider?.invoke() ?: coordinates.takeIf { it.isAttached }?.size?.toBounds()?.toRect()
    }
}
