/*
 * Walks a fixed array as a list iterator: next reads at the cursor and then advances, previous
 * steps back and then reads.
 */
package dalneren

internal class ReadOnlyArrayIterator<T>(
	private val array: Array<T>,
	index: Int,
	size: Int
) : ReadOnlyListIterator<T>(index, size) {

	override fun next(): T {
		ensureHasNext()
		return array[index++]
	}

	override fun previous(): T {
		ensurePreviousExists()
		return array[--index]
	}

}
