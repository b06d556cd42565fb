/*
 * Listing badges pair a DrawableIds value with a display title, and getBadgesForString maps a
 * badge name string to a constant, matching constant names regardless of case and also accepting
 * "new".
 */
package au.com.evtevik.model

import au.com.evtevik.DrawableIds
import java.util.Locale

/**
 * backgroundColour takes DrawableIds values, and several badges share one, such as sold and
 * rented.
 */
enum class Badge(val backgroundColour: Int, val displayTitle: String) {
    development(DrawableIds.badgeNewHome, "NEW HOME"),
    isNew(DrawableIds.badgeNew, "NEW"),
    newLand(DrawableIds.badgeNew, "NEW LAND"),
    priceReduced(DrawableIds.badgeInfo, "NEW PRICE"),
    underOffer(DrawableIds.badgeOffer, "OFFER"),
    underApplication(DrawableIds.badgeOffer, "APPLICATION"),
    sold(DrawableIds.badgeSold, "SOLD"),
    rented(DrawableIds.badgeSold, "RENTED"),
    overFiftyFiveEnabled(DrawableIds.badgeOver55, "OVER 55'S"),
    overSixtyEnabled(DrawableIds.badgeOver55, "OVER 60'S"),
    featuredProperty(DrawableIds.badgeFeatured, "FEATURED"),
    propertyOfTheWeek(DrawableIds.badgePropertyOfTheWeek, "PROPERTY OF THE WEEK"),
    fullyFurnished(DrawableIds.badgeInfo, "FURNISHED"),
    displayHome(DrawableIds.badgeInfo, "DISPLAY HOME"),
    topSpot(DrawableIds.badgeTopSpot, "TOP SPOT"),
    dreamHome(DrawableIds.badgeOffer, "DREAM HOME"),
    refreshed(DrawableIds.badgePromoted, "Promoted");

    companion object {
        /**
         * Returns null when nothing matches, so callers must choose a fallback, as BadgeAnnotation
         * does with isNew.
         */
        @JvmStatic
        fun getBadgesForString(graphBadgesString: String): Badge? {
            // check if any Badge.value names match
            for (badge in values()) {
                // The match ignores case: "SOLD" and "Sold" both give sold, and "ISNEW" gives
                // isNew.
                if (graphBadgesString.equals(badge.name, true)) {
                    return badge
                }
            }
            // "new" maps to isNew
            return when (graphBadgesString.lowercase(Locale.ROOT)) {
                "new" -> isNew
                else -> null
            }
        }
    }
}
