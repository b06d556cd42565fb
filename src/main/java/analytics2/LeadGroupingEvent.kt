package analytics2

import analytics.EventPropertiesSource

/**
 * How a lead was made (phone, sms, form), with the form's name, the sender's postcode and the
 * group it came from. Only the fields that are set are sent.
 */
data class LeadGroupingEvent(
    val value: String,
    val formName: String? = null,
    val postcode: String? = null,
    val grouping: String? = null,
) : EventPropertiesSource {

    override fun ga4EventProperties(): HashMap<String, Any> {
        val properties = hashMapOf<String, Any>("lead_method" to value)
        formName?.let { properties["lead_form_name"] = it }
        postcode?.let { properties["lead_postcode"] = it }
        grouping?.let { properties["lead_grouping"] = it }
        return properties
    }

    override fun mixPanelEventProperties(): HashMap<String, Any> = ga4EventProperties()
}
