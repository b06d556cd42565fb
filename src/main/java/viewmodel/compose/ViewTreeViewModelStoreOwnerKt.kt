package viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

/**
 * Retrieves the [ViewModelStoreOwner] of the view tree that the
 * view of the current composition belongs to.
 */
@Composable
public fun findViewTreeViewModelStoreOwner(): ViewModelStoreOwner? {
    val currentView = AndroidCompositionLocals_androidKt.h().current
    // Looks upward from the composition's view and returns null when no view in that tree has an
    // owner set.
    return currentView.findViewTreeViewModelStoreOwner()
}
