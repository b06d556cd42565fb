/*
 * Lists the five looks that StyledButtonHolder maps to text colours, backgrounds and icon tints.
 */
package app.ui.items

enum class ButtonStyle {
    WHITE,
    NEUTRAL,
    RED,
    DISABLE,
    WHITE_RED
}
