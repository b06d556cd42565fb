package analytics

/**
 * Interface providing a contract for classes that provide a set of custom properties that define
 * the event. These are used as the properties on both GA4 and MixPanel.
 *
 */
interface EventPropertiesSource {

    /*
    Returns a set of parameters associated with the event in HashMap<String, Any> format
     */
    fun ga4EventProperties(): HashMap<String, Any> = EventPropertiesFactory.create(this)

    /**
     * Returns a set of properties associated with the event to be associated with the MixPanel event
     */
    fun mixPanelEventProperties(): HashMap<String, Any> = EventPropertiesFactory.create(this)

    object EventPropertiesFactory {
        // Always returns an empty map
        fun create(eventPropertiesSource: EventPropertiesSource?): HashMap<String, Any> {
            // A new map is created on every call, so entries a caller adds are never shared with
            // another caller.
            return HashMap()
        }
    }
}
