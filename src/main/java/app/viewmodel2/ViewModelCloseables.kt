package app.viewmodel2

import dc.L_2

/**
 * Thread-safe registry for [AutoCloseable] resources attached to a view
 * model. Closeables can be added individually or under a tag; if the
 * container has already been cleared, anything added is closed immediately
 * rather than leaked.
 */
internal class ViewModelCloseables {
    /**
     * Volatile so the add methods can check it without taking the lock.
     */
    @Volatile
    private var cleared = false
    private val lock = Lock()
    private val keyedCloseables: MutableMap<String, AutoCloseable> = mutableMapOf()
    private val closeables: MutableSet<AutoCloseable> = mutableSetOf()

    constructor()
    /**
     * Registered under a fixed tag so getTaggedCloseable with that key returns the scope.
     */
    constructor(viewModelScope: L_2) {
        addTaggedCloseable(
            "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY",
            viewModelScope.toCloseableScope(),
        )
    }
    constructor(vararg closeables: AutoCloseable) {
        this.closeables.addAll(closeables)
    }
    constructor(viewModelScope: L_2, vararg closeables: AutoCloseable) {
        addTaggedCloseable(
            "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY",
            viewModelScope.toCloseableScope(),
        )
        this.closeables.addAll(closeables)
    }

    /** Add a closeable without tagging it; it will only be closed on [clearAll]. */
    fun addCloseable(closeable: AutoCloseable) {
        if (cleared) {
            closeQuietly(closeable)
            return
        }
        // This is a set, so adding the same closeable twice closes it only once.
        synchronized(lock) { closeables += closeable }
    }

    /** Add a closeable under [key], closing any previous one registered under it. */
    fun addTaggedCloseable(
        key: String,
        closeable: AutoCloseable,
    ) {
        if (cleared) {
            closeQuietly(closeable)
            return
        }
        val oldCloseable =
            synchronized(lock) {
                // put returns the closeable previously under key, or null; that one is closed
                // outside the lock.
                keyedCloseables.put(key, closeable)
            }
        closeQuietly(oldCloseable)
    }

    /** Close every registered closeable. Subsequent adds close immediately. */
    fun clearAll() {
        // Only the first call closes anything; later calls return at once.
        if (cleared) return
        cleared = true
        synchronized(lock) {
            // Keyed entries stay in the map after closing, so getTaggedCloseable still returns
            // them.
            keyedCloseables.values.forEach { closeQuietly(it) }
            closeables.forEach { closeQuietly(it) }
            closeables.clear()
        }
    }

    /** Returns the closeable registered under [key], or null. */
    @Suppress("UNCHECKED_CAST")
    fun <T : AutoCloseable> getTaggedCloseable(key: String): T? =
        synchronized(lock) { keyedCloseables[key] as? T }

    // Closes [closeable], wrapping any failure in a RuntimeException.
    private fun closeQuietly(closeable: AutoCloseable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: Exception) {
                // The first failing close propagates, which ends clearAll's loops before later
                // closeables are reached.
                throw RuntimeException(e)
            }
        }
    }
}
