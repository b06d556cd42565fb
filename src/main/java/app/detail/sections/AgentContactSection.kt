/*
 * Builds the "Contact Agents" list section for a property detail screen. It holds an optional
 * pluralised heading, one agency row and one row per agent, separated by spacers. Each row carries
 * lambdas that pass taps to private handlers. The handlers record analytics through several
 * trackers, then dial, open an SMS draft, or hand navigation to the PropertyDetailActions
 * callback. buildSection must run before any tap, because the handlers read the detail, callback
 * and flag that it stores in the shared object fields.
 */
package app.detail.sections

import analytics.AnalyticsLogger
import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.DateTextUtils
import analytics.ExternalIntents
import analytics.SectionAdapter
import analytics.UiUtils
import analytics2.AnalyticsEvent2
import analytics2.AnalyticsTracker as AnalyticsTracker2
import analytics2.ElementGroupingEvent
import analytics2.LeadGroupingEvent
import analytics3.EnquiryCta
import analytics3.EventName
import analytics3.MixPanelEvent
import app.agency.row.AgencyRowModel
import app.agency.row.AgentRowModel
import app.listing.cards.PropertyDetailActions
import app.ui.items.SpacerModel
import app.ui.items.SpacerViewHolder
import app.ui.items.TextViewHolder2
import android.app.Activity
import android.content.Context
import au.com.evtevik.PluralResources
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.PropertyDetail

/**
 * Singleton state: detail, callback and isEarlyAccess are overwritten by each buildSection.
 * Agent actions first store their own build's detail (and the SMS action its flag); the callback
 * is whatever the most recent build stored.
 */
object AgentContactSection {

    /**
     * Read by callAgent and openAgentProfile for analytics payloads. Their row lambdas reassign it
     * from their own build first, so these handlers use the detail of the build that created the
     * tapped row.
     */
    private var detail: PropertyDetail? = null
    /**
     * No row action resets this, so a tap on a row from an earlier build still goes to the
     * callback stored by the latest build.
     */
    private var callback: PropertyDetailActions? = null
    /**
     * Only sendSmsEnquiry reads this field; the other handlers get the flag as a parameter
     * captured by their row lambda.
     */
    private var isEarlyAccess: Boolean = false

    /**
     * Tracking comes first and dialling comes last. If detail is unset, the lead and reveal-phone
     * events are skipped, but the other events still fire.
     */
    private fun callAgent(context: Context, agent: Agent, phoneNumber: String, isEarlyAccess: Boolean) {
        AnalyticsTracking.tracker.trackEvent("Enquiries", "System confirmation click", "Call")
        detail?.let { p ->
            val agency = p.agencies.firstOrNull()
            // This position feeds the element name. For example, the agent at index 1 gives "Agent
            // 2", and a detail with no agencies gives "Agent " because index is null.
            val index = agency?.agents?.indexOfFirst { it.agentId == agent.agentId }
            val element2 = ElementGroupingEvent(name = "Agent ${index?.plus(1) ?: ""}", position = 3, grouping = "Contact Agents", value = "Call", classes = "Contact Agents", elementType = "button")
            AnalyticsTracker2.logEvent(AnalyticsEvent2.GENERATE_LEAD, "Listing", properties = listOf(p, element2, LeadGroupingEvent(value = "phone")))
            AnalyticsTracker.trackPropertyEvent(event = MixPanelEvent(EventName.REVEAL_PHONE, p, EnquiryCta.ENQUIRY_FORM), detail = p, agent = agent, context = context,)
        }

        // This still runs when detail is null, and then receives a null payload through the safe
        // call.
        AnalyticsLogger.logAnalytic(context, "listing.event.public.mobile.call_agent", detail?.analyticsPayloadForAgent(agent))

        if (isEarlyAccess) {
            AnalyticsTracking.tracker.trackEvent("Early Access", "Interaction", "Call")
        } else {
            AnalyticsTracking.tracker.trackUiButtonPress("Agent_CallAgent")
        }

        ExternalIntents.dialPhone(context, phoneNumber)
    }

    /**
     * Unlike the other handlers, this one gets detail as an argument rather than reading the
     * stored field.
     */
    private fun sendSmsEnquiry(context: Context, detail: PropertyDetail, agent: Agent) {

        // For an agent who is not SMS-contactable, nothing is tracked and no draft is opened.
        if (!agent.isSMSContactable()) {
            return
        }

        // This reads the stored isEarlyAccess, which the SMS action sets from its own build. In early
        // access only this event is recorded, because composing and sending are in the other
        // branch.
        if (isEarlyAccess) {
            AnalyticsTracking.tracker.trackEarlyAccess("SMS")
        } else {
            AnalyticsTracking.tracker.trackUiButtonPress("Agent_SMSAgent")

            // Outside early access, four analytics calls run before the message is composed, so
            // tracking happens even if the SMS app is never opened.
            AnalyticsTracker.trackPropertyEvent(event = MixPanelEvent(EventName.SMS_ENQUIRY, detail, EnquiryCta.ENQUIRY_FORM), detail = detail, agent = agent, context = context, )
            AnalyticsLogger.logAnalytic(context, "listing.event.public.mobile.sms_agent", detail.analyticsPayloadForAgent(agent))

            AnalyticsTracking.tracker.trackEvent("Enquiries", "System confirmation click", "SMS")

            val element2 = ElementGroupingEvent(name = "Contact Agents", position = 2, grouping = "Contact Agents", value = "Message", elementType = "button")
            AnalyticsTracker2.logEvent(AnalyticsEvent2.GENERATE_LEAD, "Listing", properties = listOf(detail, element2, LeadGroupingEvent(value = "sms")))


            // The two templates differ only by the URL line. The URL is included only when its
            // string form passes DateTextUtils.isValidInput.
            val message =
                if (DateTextUtils.isValidInput(detail.detailsPublicURL.toString())) {
                    """Hi ${agent.name},

 I have a question about the property at ${detail.address?.formattedFull}
${detail.detailsPublicURL}

[Add your name and question here]"""
                } else {
                    """Hi ${agent.name},

 I have a question about the property at ${detail.address?.formattedFull}

[Add your name and question here]"""
                }

            // This requires context to be an Activity; any other Context would make the cast
            // throw.
            ExternalIntents.sendSmsWithBody(
                context as Activity,
                agent.phone,
                message
            )
        }
    }

    /**
     * Used by the agency row. It tracks according to the flag, then forwards the agency to the
     * stored callback; with a null callback, only tracking happens.
     */
    private fun openAgencyProfile(agency: Agency, isEarlyAccess: Boolean) {
        if (isEarlyAccess) {
            AnalyticsTracking.tracker.trackEvent("Early Access", "Interaction", "Agency Details")
        } else {
            AnalyticsTracking.tracker.trackUiButtonPress("PropertyDetail_ViewAgencyProfile")
        }
        callback?.showAgency(agency)
    }

    /**
     * The Mixpanel profile event is sent only outside early access. The logAnalytic call and the
     * navigation through the callback happen in both modes.
     */
    private fun openAgentProfile(context: Context, agent: Agent, isEarlyAccess: Boolean) {
        if (isEarlyAccess) {
            AnalyticsTracking.tracker.trackEvent("Early Access", "Interaction", "Agent Details")
        } else {
            AnalyticsTracking.tracker.trackUiButtonPress("PropertyDetail_AgentProfileClick")
            detail?.let { AnalyticsTracker.trackPropertyEvent(event = MixPanelEvent(EventName.CLICK_TO_VIEW_AGENT_PROFILE, agent, EnquiryCta.ENQUIRY_FORM), detail = it, agent = agent, context = context, ) }
        }

        AnalyticsLogger.logAnalytic(context, "listing.event.public.view_agent_profile", detail?.analyticsPayloadForAgent(agent))
        callback?.showAgentDetails(agent)
    }

    /**
     * Stores detail, callback and flag in the object before building rows, because the handlers
     * read them when a row is tapped. Each call overwrites what an earlier call stored.
     */
    fun buildSection(
        context: Context,
        detail: PropertyDetail,
        agency: Agency,
        hideHeading: Boolean = false,
        isEarlyAccess: Boolean = false,
        callback: PropertyDetailActions?
    ): SectionAdapter {
        this.detail = detail
        this.callback = callback
        this.isEarlyAccess = isEarlyAccess

        // 12 dp is converted to pixels and used as the top padding of the spacer after each agent
        // row.
        val defaultItemPadding = UiUtils.dpToPx(context, 12)
        val section = SectionAdapter("Contact Agents")

        // The heading text is pluralised by agent count, so one agent picks the singular quantity
        // string. When hideHeading is true, the header is left unset.
        if (!hideHeading) {
            val header =
                context.resources.getQuantityString(
                    PluralResources.contactAgentsTitle,
                    agency.agents.size
                )
            section.header = TextViewHolder2.TextModel(header)
        }

        // Layout order: spacer 20, agency row, spacer 8, then for each agent a spacer 8, the agent
        // row and a padded spacer.
        section.items.add(SpacerViewHolder.SpacerModel(20))

        section.items.add(
            AgencyRowModel(
                agency = agency,
                action = {
                    openAgencyProfile(agency, isEarlyAccess)
                }
            )
        )
        section.items.add(SpacerViewHolder.SpacerModel(8))
        // Agents appear in list order. An agency with no agents yields only the agency row and its
        // spacers.
        for (agent in agency.agents) {
            section.items.add(SpacerViewHolder.SpacerModel(8))
            // Each lambda captures this build's context, detail, agent and flag. The profile and
            // call actions restore the stored detail, and the SMS action restores the stored flag,
            // before calling their handler.
            section.items.add(
                AgentRowModel(
                    agent = agent,
                    agency = agency,
                    action = {
                        this.detail = detail
                        openAgentProfile(context, agent, isEarlyAccess)
                    },
                    onCallAction = { phoneNumber ->
                        this.detail = detail
                        callAgent(context, agent, phoneNumber, isEarlyAccess)
                    },
                    onSMSAction = {
                        this.isEarlyAccess = isEarlyAccess
                        sendSmsEnquiry(context, detail, agent)
                    }
                )
            )
            section.items.add(
                SpacerModel(
                    topPadding = defaultItemPadding,
                    bottomPadding = 0
                )
            )
        }
        return section
    }

}
