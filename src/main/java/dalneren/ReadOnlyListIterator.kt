/*
 * Keeps a cursor between 0 and size. Subclasses read elements, and the ensure checks throw
 * NoSuchElementException before any read past either end.
 */
package dalneren

abstract class ReadOnlyListIterator<E>(
	var index: Int,
	var size: Int
) : ListIterator<E> {

	fun ensureHasNext() {
		if (!hasNext())
			throw NoSuchElementException()
	}

	fun ensurePreviousExists() {
		if (!hasPrevious())
			throw NoSuchElementException()
	}

	override fun hasNext(): Boolean {
		return index < size
	}

	override fun hasPrevious(): Boolean {
		return index > 0
	}

	override fun nextIndex(): Int {
		return index
	}

	override fun previousIndex(): Int {
		return index - 1
	}
}
