/*
 * Names the two median price categories and maps a string to one by case-insensitive name match,
 * returning null when nothing matches.
 */
package au.com.evtevik.model

enum class GraphMedianPriceType {
    HOUSE,
    APARTMENT;

    companion object {
        fun getMedianPriceFromString(medianString: String): GraphMedianPriceType? {
            for (medianType in GraphMedianPriceType.values()) {
                if (medianString.equals(medianType.name, true)) {
                    return medianType
                }
            }
            return null
        }
    }
}
