package app.support

/** Throws an [IllegalStateException] with [message]. */
fun fail(message: String): Nothing = throw IllegalStateException(message)
