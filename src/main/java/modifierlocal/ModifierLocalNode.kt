/*
 * Combines a modifier-local scope with an event source; its read scope defaults to the empty one
 * unless overridden.
 */
package modifierlocal

import app.diff.EventSource

interface ModifierLocalNode : ModifierLocalScope, EventSource {

    val modifierLocalReadScope: ModifierLocalReadScope
        get() = EmptyModifierLocalReadScope

}
