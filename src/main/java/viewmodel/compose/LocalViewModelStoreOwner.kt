/*
 * Resolves the ViewModelStoreOwner for composables: current returns the value held in
 * localStoreOwner when non-null, otherwise the owner found from the composition's view tree.
 */
package viewmodel.compose

import X.O_2
import X.m1_2
import X.n1_2
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelStoreOwner

public object LocalViewModelStoreOwner {
    private val localStoreOwner: m1_2<ViewModelStoreOwner?> = O_2.h {
        null
    }

    /**
     * Null when both sources are empty.
     */
    public val current: ViewModelStoreOwner?
        @Composable get() = localStoreOwner.current ?: findViewTreeViewModelStoreOwner()

    public infix fun provides(viewModelStoreOwner: ViewModelStoreOwner): n1_2<ViewModelStoreOwner?> =
        localStoreOwner.d(viewModelStoreOwner)
}
