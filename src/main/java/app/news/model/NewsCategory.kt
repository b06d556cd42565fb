/*
 * Lists the news categories, each pairing a slug with a display title, and maps subcategories to
 * their parent. NewsMenuItem and NewsCategorySection turn JSON slugs into categories through
 * findBySlug. Analytics events read mixPanelEventProperties, which adds a property only for
 * subcategories.
 */
package app.news.model

import analytics.EventPropertiesSource

@Suppress("unused")
enum class NewsCategory(val slug: String, val displayTitle: String) :
    EventPropertiesSource {
    CANBERRA("act", "Canberra"),
    NATIONAL("news", "National"),
    INDUSTRY("act-industry-news", "Industry"),
    ADVICE("advice", "Advice"),
    LIVING("living", "Living"),
    MONEY_MARKETS("money-markets", "Money & Markets"),
    BUYING("buying", "Buying"),
    SELLING("selling", "Selling"),
    INVESTING("investing", "Investing"),
    RENOVATING("renovating", "Renovating"),
    RENTING("renting", "Renting"),
    BUILDING("building", "Building"),
    DESIGN("design", "Design"),
    STYLE("style", "Style"),
    HOME_TRUTHS("home-truths", "Home truths"),
    HOME_HEALTH("home-health", "Home health"),
    PEOPLE_PLACES("people-places", "People & Places");

    // Subcategories belong to either ADVICE or LIVING; top-level categories have no parent.
    val parentCategory: NewsCategory?
        get() = when (this) {
            BUYING, SELLING, INVESTING, RENOVATING, RENTING, BUILDING -> ADVICE
            DESIGN, STYLE, HOME_HEALTH, HOME_TRUTHS, PEOPLE_PLACES -> LIVING
            else -> null
        }

    /**
     * Top-level categories give an empty map. RENTING has ADVICE as its parent, so it gives
     * {subCategory2=Renting}.
     */
    override fun mixPanelEventProperties() = hashMapOf<String, Any>().apply {
        if (parentCategory != null) {
            put("subCategory2", displayTitle)
        }
    }

    companion object {
        // Throws NoSuchElementException when no category matches.
        fun findBySlug(slug: String) =
            values().first { it.slug == slug }

        /**
         * Matches either the display title or the constant name, so both "Money & Markets" and
         * "MONEY_MARKETS" give MONEY_MARKETS. Like findBySlug, it throws when nothing matches.
         */
        fun findByTitle(title: String) =
            values().first { it.displayTitle == title || it.name == title }
    }
}
