package articles

/**
 * Which parts of a featured article card show besides its title.
 */
data class ArticleViewOptions(
    val showImage: Boolean = true,
    val showCategory: Boolean = true,
    val showDate: Boolean = true,
)
