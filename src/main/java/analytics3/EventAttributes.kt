/*
 * Holds optional analytics attributes for one event and flattens them into a key-value map for GA4
 * or Mixpanel. Each builder adds only the non-null fields, using titles for the enum fields, then
 * layers in the free-form otherProperties and finally every nested EventPropertiesSource, so later
 * layers override earlier keys.
 */
package analytics3

import analytics.EventPropertiesSource

data class EventAttributes(
    val enquiryCTA: EnquiryCta? = null,
    val bookingProvider: String? = null,
    val calendarItemType: CalendarItemType? = null,
    val localityName: String? = null,
    val displayPosition: Int? = null,
    val interactionCTA: String? = null,
    val listingDate: ListingDate? = null,
    val subCategory2: String? = null,
    val otherProperties: HashMap<String, Any> = hashMapOf(),
    val otherAttributes: ArrayList<EventPropertiesSource> = arrayListOf(),
    val listName: String? = null
) : EventPropertiesSource {
    /**
     * An event with only localityName = "North" and displayPosition = 3 yields
     * {localityName=North, displayPosition=3}; null fields add no key at all.
     */
    override fun ga4EventProperties(): HashMap<String, Any> {
        val attrs = hashMapOf<String, Any>()
        enquiryCTA?.let { attrs["enquiryCTA"] = it.title }
        bookingProvider?.let { attrs["bookingProvider"] = it }
        calendarItemType?.let { attrs["calendarItemType"] = it.title }
        localityName?.let { attrs["localityName"] = it }
        displayPosition?.let { attrs["displayPosition"] = it }
        interactionCTA?.let { attrs["interactionCTA"] = it }
        // Stored under the key listedDate, and as the ListingDate constant itself rather than its
        // title.
        listingDate?.let { attrs["listedDate"] = it }
        subCategory2?.let { attrs["subCategory2"] = it }
        listName?.let { attrs["listName"] = it }
        // putAll replaces existing keys, so an otherProperties entry named listName wins over the
        // listName field, and nested sources win over both.
        attrs.putAll(otherProperties)
        otherAttributes.forEach { attrs.putAll(it.ga4EventProperties()) }
        return attrs
    }

    /**
     * Same map as ga4EventProperties, except that nested sources contribute their Mixpanel
     * properties.
     */
    override fun mixPanelEventProperties(): HashMap<String, Any> {
        val attrs = hashMapOf<String, Any>()
        enquiryCTA?.let { attrs["enquiryCTA"] = it.title }
        bookingProvider?.let { attrs["bookingProvider"] = it }
        calendarItemType?.let { attrs["calendarItemType"] = it.title }
        localityName?.let { attrs["localityName"] = it }
        displayPosition?.let { attrs["displayPosition"] = it }
        interactionCTA?.let { attrs["interactionCTA"] = it }
        listingDate?.let { attrs["listedDate"] = it }
        subCategory2?.let { attrs["subCategory2"] = it }
        listName?.let { attrs["listName"] = it }
        attrs.putAll(otherProperties)
        otherAttributes.forEach { attrs.putAll(it.mixPanelEventProperties()) }
        return attrs
    }

    override fun toString(): String =
        "Attributes(enquiryCTA=$enquiryCTA, bookingProvider=$bookingProvider, calendarItemType=$calendarItemType, localityName=$localityName, displayPosition=$displayPosition, interactionCTA=$interactionCTA, listingDate=$listingDate, subCategory2=$subCategory2, otherProperties=$otherProperties, otherAttributes=$otherAttributes)"

    /**
     * Shortcut for attributes that carry only an interactionCTA.
     */
    constructor(interactionCTA: String) : this(interactionCTA = interactionCTA, otherProperties = hashMapOf())
}
