/*
 * Closed scope through which a modifier-local's value, and whether it is provided, are read.
 */
package modifierlocal

sealed class ModifierLocalReadScope {
    abstract fun <T> ModifierLocal<T>.getValue(): T
    abstract fun ModifierLocal<*>.getProvided(): Boolean
}
