package au.com.evtevik.model

enum class LocalityType(val isDirectLocation: Boolean, val recentLocationType: Int, val priorityInt: Int, val subTypeString: String) {
    DISTRICT(false, 1, 2, "District"),
    DIVISION(false, 0, 1, "Suburb"),
    REGION(false, 2, 3, "Region"),
    STREET(false, 3, 7, "Street"),
    POSTCODE(false, 4, 5, "Postcode"),
    SCHOOL(true, 5, 6, "School"),
    DEVELOPMENT(true, 7, 8, "Development"),
    ADDRESS(true, 6, 4, "Address"),
    AGENT(true, 8, 9, "Agent"),
    AGENCY(true, 9, 10, "Agency"),
    STATE(false, 10, 11, "State");

    companion object {
        fun contains(name: String?): Boolean {
            LocalityType.values().forEach {
                if (it.name.equals(name, true)) {
                    return true
                }
            }

            return false
        }

        /**
         * Null input gives null, but an unknown code falls back to DIVISION; codes must stay
         * unique because the first match wins.
         */
        fun getLocationTypeFrom(recentLocationType: Long?): LocalityType? {
            recentLocationType ?: return null
            LocalityType.values().forEach {
                if (it.recentLocationType == recentLocationType.toInt()) {
                    return it
                }
            }

            return LocalityType.DIVISION
        }

        /**
         * Matching ignores case; a non-null unknown name also yields DIVISION rather than null.
         */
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
     * Equals priorityInt for every constant except STATE, which takes the else branch and gets 1
     * rather than 11.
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
