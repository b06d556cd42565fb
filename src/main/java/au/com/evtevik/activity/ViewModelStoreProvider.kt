/*
 * Returns the ViewModelStore of the lazily resolved owner, resolving that owner on first use if
 * nothing has done so yet.
 */
package au.com.evtevik.activity

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return  ownerLazy.value.viewModelStore
    }

}
