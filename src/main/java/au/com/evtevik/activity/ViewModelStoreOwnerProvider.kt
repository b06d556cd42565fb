/*
 * Calls the producer on each invoke and casts its result to a non-null ViewModelStoreOwner, so a
 * null result fails.
 */
package au.com.evtevik.activity

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreOwnerProvider(
    private val producer: Function0<ViewModelStoreOwner?>
) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return producer.invoke() as ViewModelStoreOwner
    }
}
