/*
 * Point-of-interest categories, each pairing a display title with a drawable resource id from
 * DrawableIds. The five education categories share the same icon, so the icon alone cannot tell
 * them apart.
 */
package au.com.evtevik.model

import au.com.evtevik.DrawableIds

enum class GraphPointOfInterestType(val displayTitle: String,
                                    val drawable: Int) {
    POST_OFFICE("Post Office", DrawableIds.ic_post_office),
    SHOPPING_CENTRE("Major Shopping Centre", DrawableIds.ic_shopping_centre),
    HOSPITAL("Hospital", DrawableIds.ic_hospital),
    PRIMARY_SCHOOL("Primary School", DrawableIds.ic_education),
    HIGH_SCHOOL("High School", DrawableIds.ic_education),
    COLLEGE("College", DrawableIds.ic_education),
    UNIVERSITY("University", DrawableIds.ic_education),
    TAFE("TAFE", DrawableIds.ic_education);

    companion object {
        /**
         * Matches the constant name, not displayTitle, ignoring case. So "post_office" gives
         * POST_OFFICE, while "Post Office" gives null.
         */
        fun getPointOfInterestTypeFromString(typeString: String): GraphPointOfInterestType? {
            for (poiType in GraphPointOfInterestType.values()) {
                if (typeString.equals(poiType.name, true)) {
                    return poiType
                }
            }
            return null
        }
    }
}
