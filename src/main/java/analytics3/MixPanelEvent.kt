/*
 * Pairs an EventName with an optional MixPanelPage and EventAttributes to describe one tracked
 * event. Secondary constructors build the page from a property detail, agent, agency or GraphAgent
 * and wrap the enquiry CTA into attributes, leaving every other attribute at its null or empty
 * default.
 */
package analytics3

import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.GraphAgent
import au.com.evtevik.model.PropertyDetail

data class MixPanelEvent(
val name : EventName,
val page : MixPanelPage?,
val attributes: EventAttributes = EventAttributes(),
){

    /**
     * Arguments reach EventAttributes by position, so their order must stay enquiryCTA,
     * bookingProvider, calendarItemType.
     */
    constructor(name: EventName, detail: PropertyDetail, enquiryCTA: EnquiryCta?=null, bookingProvider: String?=null, calenderItemType: CalendarItemType? = null) : this(name,
        page = MixPanelPage(detail), attributes = EventAttributes(enquiryCTA, bookingProvider, calenderItemType)
    )

    constructor(name: EventName, agent: Agent,  enquiryCTA: EnquiryCta?) : this(name,
        page = MixPanelPage(agent), attributes = EventAttributes(enquiryCTA)
    )

    constructor(name: EventName, agency: Agency,  enquiryCTA: EnquiryCta?) : this(name,
        page = MixPanelPage(agency), attributes = EventAttributes(enquiryCTA)
    )

    /** An older profile screen's agent, on its agent profile page named as MixPanelPage(agent) names it. */
    constructor(name: EventName, agent: GraphAgent, enquiryCTA: EnquiryCta?) : this(name,
        page = MixPanelPage(PageType.AGENT_PROFILE, PageCategory.AGENT_PROFILE, agent.name + " - " + (agent.agency?.name ?: ""), "Find an Agent"),
        attributes = EventAttributes(enquiryCTA)
    )


}
