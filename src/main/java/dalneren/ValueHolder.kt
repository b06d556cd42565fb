/*
 * Holds one mutable value of any type, null allowed, in a single object.
 */
package dalneren

internal class ValueHolder(
	var value: Any?
)
