/*
 * Lists the kinds of locality, each mapped to a RecentLocation type code, a priority number, a
 * display label and a flag for direct locations. The companion lookups find a type by name,
 * ignoring case, or by a Long code. Both return null for null input and fall back to DIVISION when
 * nothing matches, while contains reports no match as false.
 */
package au.com.evtevik.model

enum class LocalityType(val isDirectLocation: Boolean, val recentLocationType: Int, val priorityInt: Int, val subTypeString: String) {
    DISTRICT(false, RecentLocation.DISTRICT_TYPE, 2, "District"),
    DIVISION(false, RecentLocation.DIVISION_TYPE, 1, "Suburb"),
    REGION(false, RecentLocation.REGION_TYPE, 3, "Region"),
    STREET(false, RecentLocation.STREET_TYPE, 7, "Street"),
    POSTCODE(false, RecentLocation.POSTCODE_TYPE, 5, "Postcode"),
    SCHOOL(true, RecentLocation.SCHOOL_TYPE, 6, "School"),
    DEVELOPMENT(true, RecentLocation.DEVELOPMENT_TYPE, 8, "Development"),
    ADDRESS(true, RecentLocation.ADDRESS_TYPE, 4, "Address"),
    AGENT(true, RecentLocation.AGENT_TYPE, 9, "Agent"),
    AGENCY(true, RecentLocation.AGENCY_TYPE, 10, "Agency"),
    STATE(false, RecentLocation.STATE_TYPE, 11, "State");

    companion object {
        /**
         * Matches enum constant names rather than subTypeString, so "division" gives true but
         * "Suburb" gives false.
         */
        fun contains(name: String?): Boolean {
            LocalityType.values().forEach {
                if (it.name.equals(name, true)) {
                    return true
                }
            }

            return false
        }

        fun getLocationTypeFrom(recentLocationType: Long?): LocalityType? {
            recentLocationType ?: return null
            LocalityType.values().forEach {
                // The Long is narrowed with toInt before comparing, so a code beyond Int range
                // wraps first.
                if (it.recentLocationType == recentLocationType.toInt()) {
                    return it
                }
            }

            return LocalityType.DIVISION
        }

        fun getLocationTypeFromString(name: String?): LocalityType? {
            name ?: return null
            LocalityType.values().forEach {
                if (it.name.equals(name, true)) {
                    return it
                }
            }

            return LocalityType.DIVISION
        }
    }

    /**
     * Gives the same numbers as priorityInt for the entries listed here. DIVISION and STATE fall
     * to else and get 1, although STATE's priorityInt is 11.
     */
    val priorityMultiplier: Int
        get() = when (this) {
            AGENCY -> 10
            AGENT -> 9
            DEVELOPMENT -> 8
            STREET -> 7
            SCHOOL -> 6
            POSTCODE -> 5
            ADDRESS -> 4
            REGION -> 3
            DISTRICT -> 2
            else -> 1
        }
}
