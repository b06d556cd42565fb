/*
 * Lists the search result layouts, each with a display title that is sent to analytics.
 */
package au.com.evtevik.model.research

import analytics.EventPropertiesSource

enum class SearchViewMode(val title: String):EventPropertiesSource {
    MAP("Map View"),
    LIST("List View"),
    HYBRID("Hybrid App View");

    /**
     * Only MAP and LIST have a value here; HYBRID gives null, so callers must handle a missing
     * title.
     */
    val elasticTitle: String?
        get() = when (this) {
            MAP -> "MAP"
            LIST -> "LIST"
            else -> null
        }

    override fun ga4EventProperties(): HashMap<String, Any>  = super.ga4EventProperties()

    /**
     * LIST, for example, produces a map holding searchTypeView set to "List View".
     */
    override fun mixPanelEventProperties(): HashMap<String, Any> = HashMap<String, Any>().also{
        it["searchTypeView"] = title
    }
}
