/*
 * Supplies CreationExtras lazily: a non-null result from the optional producer wins, and otherwise
 * the extras come from the lazily resolved owner.
 */
package au.com.evtevik.activity

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class CreationExtrasProvider(
    private val producer: Function0<*>?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        var factoryPromise: CreationExtras? = null
        if (producer != null) {
            // The producer's result is cast to CreationExtras; a missing producer or a null result
            // falls through to the owner.
            factoryPromise = producer.invoke() as CreationExtras?
            if (factoryPromise != null) {
                return factoryPromise
            }
        }
        // This path is the only one where this code reads ownerLazy, so a producer that answers
        // never makes it resolve the owner.
        val owner: ViewModelStoreOwner = ownerLazy.value
        val hasExtendedCreationExtras: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory
        // Owners that do not implement HasDefaultViewModelProviderFactory get CreationExtras.Empty.
        factoryPromise = hasExtendedCreationExtras?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        return factoryPromise
    }

}
