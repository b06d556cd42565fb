package au.com.evtevik.model

enum class GraphListingType() {
    OFF_MARKET,
    SALES_RESIDENTIAL,
    RENTAL_RESIDENTIAL,
    RENTAL_COMMERCIAL,
    SALES_COMMERCIAL,
    SALES_BUSINESS,
    SHARE_RESIDENTIAL,
    DEVELOPMENTS_RESIDENTIAL;

    /**
     * Returns the GraphListingType whose name matches the provided name, ignoring case,
     * or null if no matching GraphListingType is found.
     */
    companion object {
        /**
         * Unknown names give null rather than throwing as valueOf would. For example,
         * "sales_residential" gives SALES_RESIDENTIAL.
         */
        fun getGraphListingTypeFromString(name: String): GraphListingType? {
            for (type in values()) {
                if (type.name.equals(name, ignoreCase = true)) {
                    return type
                }
            }
            return null
        }
    }
}
