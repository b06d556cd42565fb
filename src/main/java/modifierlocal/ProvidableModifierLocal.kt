/*
 * Concrete providable key type, passing its default factory to the base class.
 */
package modifierlocal

class ProvidableModifierLocal<T>(
    defaultFactory: () -> T
) : ModifierLocal<T>(defaultFactory)
