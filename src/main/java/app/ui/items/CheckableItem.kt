/*
 * A plain holder for an icon, two titles, a checked flag and a payload.
 */
package app.ui.items

class CheckableItem(
        val imageIcon: Int? = null,
        val title1: String? = null,
        val title2: String? = null,
        var isChecked: Boolean = false,
        val anyObject: Any? = null,
)
