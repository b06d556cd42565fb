/*
 * Names the colour styles that a row can be drawn in.
 */
package app.ui.items

enum class ColorStyle {
    CRITICAL,
    NEUTRAL,
    ACCENT_THREE_BASE,
    WARNING_BASE_DEFAULT,
    SUCCESS,
    NEUTRAL_TRIM,
    MY_ACCOUNT_STYLE,
    PRIMARY_TRIM
}
