package app.ui.featured

/**
 * Which parts of a featured article card show besides its title.
 */
data class QueryParams(
    val showImage: Boolean = true,
    val showCategory: Boolean = true,
    val showDate: Boolean = true,
)
