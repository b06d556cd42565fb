package app.viewmodel

/**
 * The collection of "extra" information associated with the creation of the `ViewModel`
 */
abstract class CreationExtras {
    /**
     * Equality and hashing of every subclass rest on this map alone, so subclasses that keep
     * values elsewhere compare as equal.
     */
    val extras: MutableMap<Key<*>, Any?> = mutableMapOf()

    /**
     * Key for indexing arguments passed to [ViewModelProvider.Factory#create]. The type of
     * the arguments MUST be provided.
     */
    interface Key<T>

    /**
     * Returns value associated with the given key or `null`
     */
    abstract operator fun <T> get(key: Key<T>): T?

    /**
     * An empty CreationExtras which returns `null` for any key.
     */
    object Empty : CreationExtras() {

        // Never reads the extras map, so it returns null for every key.
        override fun <T> get(key: Key<T>): T? = null
    }

    companion object {}

    /**
     * Two instances are equal whenever their maps hold the same entries, whatever their concrete
     * class.
     */
    override fun equals(other: Any?): Boolean = other is CreationExtras && extras == other.extras

    override fun hashCode(): Int = extras.hashCode()

    override fun toString(): String = "CreationExtras(extras=$extras)"
}
