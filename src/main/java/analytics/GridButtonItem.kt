/*
 * Holds one grid button's title, optional image resource and checked flag.
 */
package analytics

data class GridButtonItem(val title: String, val image: Int?, private var isChecked: Boolean)
