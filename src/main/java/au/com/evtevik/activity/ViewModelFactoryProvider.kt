/*
 * Resolves a ViewModelProvider.Factory on each invoke from the lazily resolved store owner, so
 * this code first touches the owner when invoke is first called.
 */
package au.com.evtevik.activity

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {

        // Prefer the owner's default factory, falling back to the fragment's own
        val owner: ViewModelStoreOwner = ownerLazy.value
        // The as? cast yields null for owners without a default factory, and that null selects the
        // fragment's factory below.
        val hasExtendedFactory: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory
        return hasExtendedFactory?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
