/*
 * Lists the notification categories. Each one carries a server-side base key and a display label,
 * and the lookup accepts any of the three identifiers.
 */
package app.notifications2

/**
 * Defines the categories of notifications
 */
enum class NotificationCategory(val base: String, val label: String) {
    ALL("", "All"),
    WATCHLIST_UPDATES("watchlist", "Shortlist"),
    PROPERTY_ALERTS("pa", "Property alert"),
    FOLLOWED_PROPERTY("FOLLOWED_PROPERTY", "My properties");

    companion object {
        /**
         * Checks each entry in declaration order against its name, then base, then label. For
         * example "pa" gives PROPERTY_ALERTS, "" gives ALL, and null or an unknown string gives
         * null.
         */
        fun fromString(name: String?): NotificationCategory? {
            for (category in NotificationCategory.entries) {
                if (name == category.name) return category
                if (name == category.base) return category
                if (name == category.label) return category
            }
            return null
        }
    }
}
