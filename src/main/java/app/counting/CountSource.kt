package app.counting

import ac.g_2
import ac.j_2

/**
 * Source of items; [count] is the number of items in [getFlow].
 */
interface CountSource<T> {
    fun getFlow(): g_2<T>

    /**
     * There is no backing field: each read calls getFlow again and recounts.
     */
    val count: Int get() = j_2.o(getFlow())
}
