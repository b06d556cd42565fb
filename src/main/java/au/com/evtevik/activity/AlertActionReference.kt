/*
 * Wraps a SearchFragment receiver as a no-argument function whose invoke casts it and calls
 * alertAction.
 */
package au.com.evtevik.activity

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("SpellCheckingInspection")
internal class AlertActionReference(receiver: Any?): FunctionReferenceImpl(0, receiver, SearchFragment::class.java, "alertAction", "alertAction()V", 0), Function0<Unit> {
    override fun invoke() {
        (receiver as SearchFragment).alertAction()
    }

}
