package solnero

/**
 * This class is responsible for managing a single [View]'s [SolneRoListener]s. It calls
 * onRelease callbacks for them in the reverse order the listeners were added.
 */
internal class SolneRoListenerHolder {

    /**
     * Duplicates are allowed: a listener added twice is released twice, and remove drops only the
     * first occurrence.
     */
    private val listeners = ArrayList<SolneRoListener>()

    /**
     * Add a [SolneRoListener] to this collection.
     */
    fun addListener(listener: SolneRoListener) {
        listeners.add(listener)
    }

    /**
     * Release the held [SolneRoListener]s in the opposite order they were added.
     */
    fun onRelease() {
        // Walks indices from the end, so the first listener added is released last.
        for (index in listeners.indices.reversed()) {
            listeners[index].onRelease()
        }
    }

    /**
     * Remove a [SolneRoListener] from this collection.
     */
    fun removeListener(listener: SolneRoListener) {
        listeners.remove(listener)
    }
}
