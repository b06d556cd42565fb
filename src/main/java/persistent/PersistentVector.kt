/*
 * Declares an immutable list contract in which every modifying operation returns a
 * PersistentVector, so callers must keep the returned value. The builder yields a MutableList that
 * build turns back into a vector. @UnsafeVariance lets the covariant E appear as a parameter.
 */
package persistent

interface PersistentVector<out E> : PersistentList<E>, PersistentCollection<E> {

    fun addAt(index: Int, element: @UnsafeVariance E): PersistentVector<E>

    fun add(element: @UnsafeVariance E): PersistentVector<E>

    fun addAll(elements: Collection<@UnsafeVariance E>): PersistentVector<E>

    fun removeAt(index: Int): PersistentVector<E>

    fun builder(): Builder<E>

    fun removeIf(predicate: (E)->Boolean): PersistentVector<E>

    fun remove(element: @UnsafeVariance E): PersistentVector<E>

    fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentVector<E>

    fun set(index: Int, element: @UnsafeVariance E): PersistentVector<E>

    interface Builder<E>: MutableList<E> {
        fun build(): PersistentVector<E>
    }
}
