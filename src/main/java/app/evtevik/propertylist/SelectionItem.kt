/*
 * Holds one row's label, extra text and mutable selected flag.
 */
package app.evtevik.propertylist

class SelectionItem(val name: String, var isSelected: Boolean, val extraInfo: String)
