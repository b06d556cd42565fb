/*
 * Names the key detail types and looks a type up from text.
 */
package au.com.evtevik.model

// Key detail types supported in Graph.
enum class GraphKeyDetailType {

    simple,
    infoLink,
    area;

    companion object {
        /**
         * Compares names ignoring case, so "INFOLINK" gives infoLink. Unknown text gives null.
         */
        fun getKeyDetailsTypeFrom(name: String): GraphKeyDetailType? {
            for (type in GraphKeyDetailType.values()) {
                if (type.name.equals(name, ignoreCase = true)) {
                    return type
                }
            }
            return null
        }
    }

    override fun toString(): String {
        return name
    }
}
