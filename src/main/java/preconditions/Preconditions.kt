/*
 * Helpers throw IllegalArgumentException or IllegalStateException with the given message; the
 * Result variants return Nothing, so the compiler treats code after them as unreachable.
 */
package preconditions

internal fun throwIllegalArgument(message: String) {
    throw IllegalArgumentException(message)
}

internal fun throwIllegalArgumentResult(message: String): Nothing {
    throw IllegalArgumentException(message)
}

internal fun throwIllegalState(message: String) {
    throw IllegalStateException(message)
}

internal fun throwIllegalStateResult(message: String): Nothing {
    throw IllegalStateException(message)
}
