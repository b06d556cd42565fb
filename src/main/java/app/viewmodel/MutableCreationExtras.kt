package app.viewmodel

/**
 * [CreationExtras] which is used to pass [CreationExtras] into [ViewModel] instance when it is
 * being created.
 */
class MutableCreationExtras(
    initialExtras: Map<CreationExtras.Key<*>, Any?>,
) : CreationExtras() {
    init {
        // Copies the entries into this instance's own map, so later set calls leave the source
        // untouched.
        extras.putAll(initialExtras)
    }

    /**
     * Creates [MutableCreationExtras] initialized with [initialExtras].
     */
    @JvmOverloads
    constructor(
        /**
         * Initial value of [CreationExtras]
         */
        initialExtras: CreationExtras = CreationExtras.Empty,
    ) : this(initialExtras.extras)

    /**
     * Set value of [CreationExtras]
     */
    operator fun <T> set(key: Key<T>, t: T) {
        extras[key] = t
    }

    /**
     * Unchecked cast that relies on set having stored a T under each Key<T>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? = extras[key] as T?
}
