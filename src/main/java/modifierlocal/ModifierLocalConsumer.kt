package modifierlocal

import app.res.ids.Modifier2

/**
 * Element that is handed a scope through onModifierLocalUpdated when a local it reads may have
 * changed.
 */
interface ModifierLocalConsumer : Modifier2.Element {
    fun onModifierLocalUpdated(scope: ModifierLocalScope)
}
