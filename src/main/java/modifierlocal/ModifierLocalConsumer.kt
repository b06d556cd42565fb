/*
 * Declares a modifier element with a callback that receives a ModifierLocalScope.
 */
package modifierlocal

import androidx.compose.ui.Modifier

interface ModifierLocalConsumer : Modifier.Element {
    fun onModifierLocalUpdated(scope: ModifierLocalScope)
}
