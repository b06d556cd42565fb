package app.property.detail

/**
 * The state of drawing a search area on the map: off, being drawn, or a completed area.
 */
enum class SearchState {
    DISABLED,
    DRAWING,
    COMPLETE
}
