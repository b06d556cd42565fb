/*
 * Holds a target weakly; value turns null after collection or clear().
 */
package app.navigation.compose

import java.lang.ref.WeakReference

class WeakHolder<T>(target: T) {
    private val reference = WeakReference(target)

    val value
        get() = reference.get()

    fun clear() {
        reference.clear()
    }
}
