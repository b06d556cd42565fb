/*
 * Describes a modifier element that supplies a value for a providable modifier-local key.
 */
package modifierlocal

import androidx.compose.ui.Modifier

interface ModifierLocalProviderEntry<T> : Modifier.Element {
    val key: ProvidableModifierLocal<T>
    val value: T
}
