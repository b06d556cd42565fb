/*
 * Raises standard exceptions with a message; only throwIllegalStateNothing returns Nothing, so the
 * compiler treats code after it as unreachable, unlike the Unit variants.
 */
package ui.exceptions

object Preconditions {
    fun throwIllegalArgument(message: String): Unit =
        throw IllegalArgumentException(message)

    fun throwIllegalState(message: String): Unit =
        throw IllegalStateException(message)

    fun throwIllegalStateNothing(message: String): Nothing =
        throw IllegalStateException(message)

    fun throwIndexOutOfBounds(message: String): Unit =
        throw IndexOutOfBoundsException(message)
}
