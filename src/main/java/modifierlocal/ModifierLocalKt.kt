/*
 * Creates a providable modifier-local key from a factory for its default value.
 */
package modifierlocal

fun <T> modifierLocalOf(defaultFactory: () -> T) = ProvidableModifierLocal(defaultFactory)
