/*
 * Gives a list view the read and change operations of a persistent vector. Lookups go through
 * indexOf, iteration goes through listIterator(index), and changes return a vector instead of
 * altering this one.
 */
package dalneren

import persistent.ImmutableVector
import persistent.PersistentVector

internal abstract class ReadOnlyList<E> : AbstractList<E>(), PersistentVector<E> {

	override fun addAll(elements: Collection<E>): PersistentVector<E> {
		val builder: PersistentVector.Builder<E> = builder()
		builder.addAll(elements)

		return builder.build()
	}

	override fun contains(element: E): Boolean {
		return indexOf(element) != -1
	}

	override fun containsAll(elements: Collection<E>): Boolean {
		for (element in elements)
			if (!contains(element))
				return false

		return true
	}

	override fun iterator(): Iterator<E> {
		return listIterator()
	}

	override fun listIterator(): ListIterator<E> {
		return listIterator(0)
	}

	/**
	 * Removes only the first match; when the element is absent, this same instance is returned
	 * unchanged.
	 */
	override fun remove(element: E): PersistentVector<E> {
		val index = indexOf(element)
		if (index != -1)
			return removeAt(index)

		return this
	}

	override fun removeAll(elements: Collection<E>): PersistentVector<E> {
		return removeAll { it in elements }
	}

	override fun subList(fromIndex: Int, toIndex: Int): ImmutableVector<E> {
		return super<PersistentVector>.subList(fromIndex, toIndex)
	}

}
