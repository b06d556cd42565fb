package modifierlocal

import app.res.ids.Modifier2

/**
 * Pairs a providable key with the value this element supplies for it.
 */
interface ModifierLocalProviderEntry<T> : Modifier2.Element {
    val key: ProvidableModifierLocal<T>
    val value: T
}
