/*
 * Lists recommendation types, each with a display string, and resolves a type from its name.
 */
package au.com.evtevik.model.profiles

enum class GraphProfileRecommendationType(val displayString: String) {
    VENDOR("Seller recommendation"),
    BUYER("Buyer recommendation"),
    BROWSER("Browser recommendation"),
    OTHER("Recommendation");

    companion object {
        /**
         * Compares name with each constant's name ignoring case, so "buyer" gives BUYER; any name
         * that matches no constant falls back to OTHER.
         */
        fun getRecommendationType(name: String): GraphProfileRecommendationType {
            GraphProfileRecommendationType.values().forEach {
                if (it.name.equals(name, ignoreCase = true)) {
                    return@getRecommendationType it
                }
            }

            return GraphProfileRecommendationType.OTHER
        }
    }
}
