/*
 * Defines a read-only list whose default subList returns a view rather than a copy. The view keeps
 * its source and an offset, runs ListRangeChecks on creation and on each get, and maps index i to
 * source index offset + i.
 */
package persistent

import persistent.internal.ListRangeChecks

interface PersistentList<out E> : List<E>, PersistentCollection<E> {
    override fun subList(fromIndex: Int, toIndex: Int): PersistentList<E> {
        return SubList(this, fromIndex, toIndex)
    }

    private class SubList<out E>(
        private val source: PersistentList<E>,
        private val offset: Int,
        private val endIndex: Int
    ) : AbstractList<E>(), PersistentList<E> {

        init {
            ListRangeChecks.checkRange(offset, endIndex, source.size)
        }

        override val size = endIndex - offset

        override fun get(index: Int): E {
            ListRangeChecks.checkElementIndex(index, size)
            return source.get(offset + index)
        }

        override fun subList(fromIndex: Int, toIndex: Int): PersistentList<E> {
            ListRangeChecks.checkRange(fromIndex, toIndex, size)
            // Nested views flatten onto the original source: sublist 1..3 of a view at offset 2
            // becomes a view over source 3..5, so reads never chain through views.
            return SubList(source, offset + fromIndex, offset + toIndex)
        }
    }
}
