package rows

/**
 * The space above and below a row, as the info and expandable rows name it.
 */
typealias InfoBoxPadding = app.ui.items.VerticalPadding
