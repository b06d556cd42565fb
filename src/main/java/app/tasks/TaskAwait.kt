package app.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Awaits for completion of the task without blocking a thread.
 */
public suspend fun <T> Task<T>.await(): T {
    // No token source is passed, so cancelling the coroutine only stops the wait. The task itself
    // is left running.
    return awaitInternal(null)
}

/*
 * Returns the result of the task, waiting for its completion if needed.
 * The given cancellationTokenSource is cancelled when the awaiting coroutine is cancelled.
 */
private suspend fun <T> Task<T>.awaitInternal(
    cancellationTokenSource: CancellationTokenSource?,
): T {
    // fast path
    if (isComplete) {
        // The exception is checked before isCanceled, so a failed task rethrows its own exception.
        val e = exception
        return if (e == null) {
            if (isCanceled) {
                // A cancelled task with no exception is reported as coroutine cancellation.
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                @Suppress("UNCHECKED_CAST")
                result as T
            }
        } else {
            throw e
        }
    }

    return suspendCancellableCoroutine { cont -> // <- capturing CancellableContinuation
        addOnCompleteListener(DirectExecutor) {
            val e = it.exception
            if (e == null) {
                @Suppress("UNCHECKED_CAST")
                if (it.isCanceled) cont.cancel(null) else cont.resume(it.result as T)
            } else {
                cont.resumeWithException(e)
            }
        }

        // The task is cancelled only when a source was given.
        cancellationTokenSource?.let { source ->
            cont.invokeOnCancellation {
                source.cancel()
            }
        }
    }
}
