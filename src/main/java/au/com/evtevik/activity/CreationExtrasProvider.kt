package au.com.evtevik.activity

import androidx.fragment.app.Y_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class CreationExtrasProvider(
    private val producer: Function0<*>?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Lambda<f2.a_2>(0), Function0<f2.a_2> {
    override fun invoke(): f2.a_2 {
        var factoryPromise: f2.a_2? = null
        // A non-null result from the producer wins; no producer or a null result falls back to the
        // owner.
        if (producer != null) {
            factoryPromise = producer.invoke() as f2.a_2?
            if (factoryPromise != null) {
                return factoryPromise
            }
        }
        val owner: ViewModelStoreOwner = Y_2.a(ownerLazy)
        val hasExtendedCreationExtras: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory
        // Owners that do not implement HasDefaultViewModelProviderFactory get f2.a_2.b_2.c.
        factoryPromise = hasExtendedCreationExtras?.defaultViewModelCreationExtras ?: f2.a_2.b_2.c
        return factoryPromise
    }

}
