package solnero

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import app.views.ancestors
import app.views.allViews
import app.views.children

/**
 * Tag keys let each view carry its holder and pooling flag without subclassing View.
 */
private val holderTagKey = R.id.pooling_container_listener_holder_tag
private val isSolneRoTagKey = R.id.is_pooling_container_tag

/**
 * Registers [listener] on this [View]'s [SolneRoListenerHolder].
 */
@SuppressLint("ExecutorRegistration")
fun View.addSolneRoListener(listener: SolneRoListener) {
    solneRoListenerHolder.addListener(listener)
}

/**
 * Call onRelease() on [View]'s underlying [SolneRoListenerHolder] and its descendants.
 */
fun View.dispatchRelease() {
    // Every visited view gets a holder created on demand, even if it has no listeners.
    allViews().forEach { it.solneRoListenerHolder.onRelease() }
}

/**
 * Call onRelease() on only this [View]'s direct children's underlying
 * [SolneRoListenerHolder]
 */
fun ViewGroup.dispatchReleaseToChildren() {
    // Only direct children are released; their descendants are not.
    children().forEach { it.solneRoListenerHolder.onRelease() }
}

/**
 * Grab (or create) the [SolneRoListenerHolder] corresponding to this [View].
 */
private val View.solneRoListenerHolder: SolneRoListenerHolder
    get() {
        // Created once and stored in the tag, so later calls return the same holder.
        val existingHolder = getTag(holderTagKey) as SolneRoListenerHolder?
        return if (existingHolder != null) {
            existingHolder
        } else {
            SolneRoListenerHolder().also { setTag(holderTagKey, it) }
        }
    }

/**
 * Evaluate whether or not this node is marked for pooling.
 */
val View.isSolneRo: Boolean get() = getTag(isSolneRoTagKey) as? Boolean ?: false

/**
 * Evaluate whether or not any of this node's successively nested parents is marked for pooling.
 */
fun View.isWithinSolneRo(): Boolean =
    ancestors().any { parent -> (parent as? View)?.isSolneRo == true }

/**
 * Removes [listener] from this [View]'s [SolneRoListenerHolder].
 */
@SuppressLint("ExecutorRegistration")
fun View.removeSolneRoListener(listener: SolneRoListener) {
    // Removing from a view with no holder still creates an empty one.
    solneRoListenerHolder.removeListener(listener)
}

/**
 * Mark or unmark this [View] as a pooling container.
 */
fun View.setSolneRo(value: Boolean) = setTag(isSolneRoTagKey, value)
