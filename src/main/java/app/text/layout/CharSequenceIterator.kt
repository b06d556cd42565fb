/*
 * Walks a sub-range of a CharSequence through the java.text.CharacterIterator interface, from
 * beginIndex inclusive to endIndex exclusive, with index starting at beginIndex. Reaching endIndex
 * is the past-the-end state, where current reports DONE.
 */
package app.text.layout

import java.text.CharacterIterator

internal class CharSequenceIterator(
    private val text: CharSequence,
    private val beginIndex: Int,
    private val endIndex: Int
) : CharacterIterator {

    private var index: Int = beginIndex

    override fun clone(): Any {
        return try {
            super.clone()
        } catch (e: CloneNotSupportedException) {
            throw InternalError()
        }
    }

    override fun current(): Char {
        return if (index == endIndex) CharacterIterator.DONE else text[index]
    }

    override fun first(): Char {
        index = beginIndex
        return current()
    }

    override fun getBeginIndex(): Int {
        return beginIndex
    }

    override fun getEndIndex(): Int {
        return endIndex
    }

    override fun getIndex(): Int {
        return index
    }

    override fun last(): Char {
        return if (beginIndex == endIndex) {
            index = endIndex
            CharacterIterator.DONE
        } else {
            index = endIndex - 1
            text[index]
        }
    }

    /**
     * Index clamps at endIndex: for the range 2 to 5, next from index 4 moves to 5 and returns
     * DONE, and further calls stay at 5.
     */
    override fun next(): Char {
        index++
        return if (index >= endIndex) {
            index = endIndex
            CharacterIterator.DONE
        } else {
            text[index]
        }
    }

    /**
     * At beginIndex it returns DONE and leaves index unchanged, whereas next moves first and
     * checks afterwards.
     */
    override fun previous(): Char {
        return if (index <= beginIndex) {
            CharacterIterator.DONE
        } else {
            index--
            text[index]
        }
    }

    /**
     * endIndex itself is accepted and leaves the iterator past the end, so current returns DONE.
     */
    override fun setIndex(position: Int): Char {
        if (position > endIndex || beginIndex > position) {
            throw IllegalArgumentException("invalid position")
        }
        index = position
        return current()
    }
}
