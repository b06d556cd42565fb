/*
 * Holds one shared list of floor-area choice labels, filled once when the single INSTANCE is
 * created: "Any", then sizes in ascending order.
 */
package au.com.evtevik.model

enum class FloorAreaSelectionList {
    INSTANCE;

    val values = ArrayList<String>()

    init {
        values.add("Any")
        values.add("50m\u00B2")
        values.add("75m\u00B2")
        values.add("100m\u00B2")
        values.add("125m\u00B2")
        values.add("150m\u00B2")
        values.add("175m\u00B2")
        values.add("200m\u00B2")
        values.add("300m\u00B2")
        values.add("400m\u00B2")
        values.add("500m\u00B2")
    }
}
