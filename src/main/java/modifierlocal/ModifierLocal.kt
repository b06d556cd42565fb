/*
 * Base type for modifier-local keys, each holding a factory for its default value.
 */
package modifierlocal

sealed class ModifierLocal<T>(private val defaultFactory: () -> T)
