/*
 * Top and bottom spacing, 8 each by default; the one-argument constructor sets both.
 */
package app.ui.items

data class VerticalPadding (val top: Int = 8, val bottom: Int = 8) {
    constructor(both: Int) : this(both, both)
}
