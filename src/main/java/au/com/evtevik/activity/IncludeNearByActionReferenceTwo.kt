/*
 * Exposes includeNearByAction as a no-argument function; each invoke casts the stored receiver to
 * SearchFragment and calls it.
 */
package au.com.evtevik.activity

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("SpellCheckingInspection")
internal class IncludeNearByActionReferenceTwo(receiver: Any?): FunctionReferenceImpl(0, receiver, SearchFragment::class.java, "includeNearByAction", "includeNearByAction()V", 0), Function0<Unit> {
    override fun invoke() {
        (receiver as SearchFragment).includeNearByAction()
    }

}
