/*
 * Wraps coroutine scopes as CloseableCoroutineScope, either reusing an existing scope's context or
 * combining a looked-up context with the result of V0_2.b.
 */
package app.viewmodel2

import Eb.u_2
import dc.L_2
import dc.V0_2
import dc.c0_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal fun L_2.toCloseableScope(): CloseableCoroutineScope = CloseableCoroutineScope(this)

/**
 * Creates a closeable scope; falls back to [EmptyCoroutineContext] when the
 * dispatcher lookup throws.
 */
internal fun createMainScope(): CloseableCoroutineScope {
    // A lookup that throws u_2 or IllegalStateException falls back to an empty context, so the
    // scope is still built; other exceptions propagate.
    val dispatcher: CoroutineContext =
        try {
            c0_2.c().E0()
        } catch (e: u_2) {
            EmptyCoroutineContext
        } catch (e: IllegalStateException) {
            EmptyCoroutineContext
        }
    return CloseableCoroutineScope(dispatcher + V0_2.b(null, 1, null))
}
