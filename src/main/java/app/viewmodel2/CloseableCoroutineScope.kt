package app.viewmodel2

import dc.C0_2
import dc.L_2
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine scope that is also AutoCloseable; closing it cancels its context.
 */
internal class CloseableCoroutineScope(
    override val coroutineContext: CoroutineContext,
) : AutoCloseable, L_2 {
    /**
     * Uses the given scope's context itself, so closing this wrapper acts on that scope's context
     * too.
     */
    constructor(coroutineScope: L_2) : this(coroutineContext = coroutineScope.coroutineContext)

    override fun close() {
        C0_2.e(coroutineContext, null, 1, null)
    }
}
