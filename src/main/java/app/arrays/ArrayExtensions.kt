/*
 * Adds nothing of its own; it only inherits everything from ArrayComparisons.
 */
package app.arrays

class ArrayExtensions : ArrayComparisons() {
}
