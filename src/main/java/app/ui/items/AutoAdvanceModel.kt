/*
 * A contract for rows that carry a changeable count and a callback.
 */
package app.ui.items

interface AutoAdvanceModel {
    var count: Int
    val action2: () -> Unit
}
