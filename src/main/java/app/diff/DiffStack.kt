/*
 * Keeps a growable Int stack where each span is stored as three entries and each change as four,
 * so a caller can pop them back in reverse. sortTriples reorders the contents as triples, by first
 * entry and then second, using an in-place quicksort. It works only when every push was a span.
 * The backing array doubles whenever a push could reach its end.
 */
package app.diff

import ui.exceptions.Preconditions

/**
 * Int stack whose contents can be sorted as triples, ordered by their first two entries.
 */
private class DiffStack(initialCapacity: Int) {
    private var data = IntArray(initialCapacity)
    private var size = 0

    val size_: Int get() = size
    val isNotEmpty: Boolean get() = size != 0
    operator fun get(index: Int) = data[index]

    fun pop(): Int = data[--size]

    fun pushSpan(x: Int, y: Int, size: Int) {
        if (this.size + 3 >= data.size) data = grow(data)
        // Stores end coordinates: x=2, y=5, size=4 pushes 6, 9, 4.
        data[this.size++] = x + size
        data[this.size++] = y + size
        data[this.size++] = size
    }

    fun pushChange(oldStart: Int, oldEnd: Int, newStart: Int, newEnd: Int) {
        if (size + 4 >= data.size) data = grow(data)
        data[size++] = oldStart
        data[size++] = oldEnd
        data[size++] = newStart
        data[size++] = newEnd
    }

    /**
     * Sort the stack as triples (spans) using quicksort by their first two entries.
     */
    fun sortTriples() {
        if (size % 3 != 0) Preconditions.throwIllegalState("Array size not a multiple of 3")
        if (size > 3) {
            sortRange(0, size - 3, 3)
        }
    }

    /**
     * start and end point to the first entry of the first and last triple, and the recursion steps
     * over whole triples.
     */
    private fun sortRange(start: Int, end: Int, elSize: Int) {
        if (start < end) {
            val p = partition(start, end, elSize)
            sortRange(start, p - elSize, elSize)
            sortRange(p + elSize, end, elSize)
        }
    }

    /**
     * Uses the last triple as pivot and swaps each triple ordered before it to the front. The
     * pivot then lands at the returned index.
     */
    private fun partition(start: Int, end: Int, elSize: Int): Int {
        var i = start - elSize
        var j = start
        while (j < end) {
            if (isBefore(j, end)) {
                i += elSize
                swap(i, j)
            }
            j += elSize
        }
        i += elSize
        swap(i, end)
        return i
    }

    private fun isBefore(posA: Int, posB: Int): Boolean {
        val valA = data[posA]
        val valB = data[posB]
        // A tie on the first entry is settled by the second, so (3,1) sorts after (3,0), and (1,7)
        // sorts before both.
        return if (valA < valB) true
        else if (valA > valB) false
        else data[posA + 1] <= data[posB + 1]
    }

    private fun swap(i: Int, j: Int) {
        val d = data
        val tmp0 = d[i]
        d[i] = d[j]
        d[j] = tmp0
        val tmp1 = d[i + 1]
        d[i + 1] = d[j + 1]
        d[j + 1] = tmp1
        val tmp2 = d[i + 2]
        d[i + 2] = d[j + 2]
        d[j + 2] = tmp2
    }

    private fun grow(stack: IntArray): IntArray {
        val newData = stack.copyOf(stack.size * 2)
        data = newData
        return newData
    }
}
