/*
 * Lists the ways a property can be sold, with a case-insensitive lookup from text that returns
 * null for an unknown name.
 */
package au.com.evtevik.model

enum class GraphSalesMethodType {
    AUCTION,
    TENDER,
    EXPRESSION_OF_INTEREST,
    PRIVATE_TREATY;

    override fun toString(): String { return this.name }

    companion object {
        fun getSalesMethodFromString(name: String): GraphSalesMethodType? {
            for (value in values()) {
                if (value.name.equals(name, ignoreCase = true)) {
                    return value
                }
            }
            return null
        }
    }
}
