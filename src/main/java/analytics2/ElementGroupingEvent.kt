package analytics2

import analytics.EventPropertiesSource

/**
 * The page element an event came from: its name, position, group, value, classes, type and any
 * further details. Only the fields that are set are sent.
 */
data class ElementGroupingEvent(
    val name: String? = null,
    val position: Int? = null,
    val grouping: String? = null,
    val value: String? = null,
    val classes: String? = null,
    val elementType: String? = null,
    val details: String? = null,
) : EventPropertiesSource {

    override fun ga4EventProperties(): HashMap<String, Any> {
        val properties = HashMap<String, Any>()
        name?.let { properties["element_name"] = it }
        position?.let { properties["element_position"] = it }
        grouping?.let { properties["element_grouping"] = it }
        value?.let { properties["element_value"] = it }
        classes?.let { properties["element_classes"] = it }
        elementType?.let { properties["element_type"] = it }
        details?.let { properties["element_details"] = it }
        return properties
    }

    override fun mixPanelEventProperties(): HashMap<String, Any> = ga4EventProperties()
}
