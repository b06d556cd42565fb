package ui.exceptions

import java.util.concurrent.CancellationException

/**
 * As a CancellationException, coroutines treat it as cancellation rather than failure.
 */
abstract class InternalCancellationException(
    message: String? = null
) : CancellationException(message) {
    // Uses the trimmed stack trace instead of capturing the current one.
    override fun fillInStackTrace(): Throwable {
        // Set here because the Throwable constructor calls fillInStackTrace.
        stackTrace = StackTraceTrimmer.trim()
        return this
    }
}
