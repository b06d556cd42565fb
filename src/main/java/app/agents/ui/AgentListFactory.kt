/*
 * Builds an agency's team section and turns each agent into a row with call, SMS, email and
 * profile actions. Each action records analytics first, then dials, texts or hands off to the
 * screen's PropertyDetailActions. The section can collapse to six agents. Its toggle row rebuilds
 * the whole section with the opposite state and passes it to the callback to replace the one on
 * screen. Expansion state therefore lives only in the flag captured by each toggle, not in any
 * stored field.
 */
package app.agents.ui

import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.ExternalIntents
import analytics.SectionAdapter
import analytics3.EnquiryCta
import analytics3.EventName
import analytics3.MixPanelEvent
import android.app.Activity
import android.content.Context
import app.listing.cards.PropertyDetailActions
import app.ui.items.ListItemModel
import app.ui.items.SpacerModel
import app.ui.items.SpacerViewHolder
import app.ui.items.TextViewHolder2
import app.ui.items.TitleRowItem
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent

object AgentListFactory {

    /**
     * Returns null when the agency has no agents. Row models are built for every agent first, and
     * the list is then trimmed according to the agent count and isExpanded.
     */
    fun createTeamSection(
        context: Context,
        agency: Agency,
        isExpanded: Boolean,
        callback: PropertyDetailActions,
    ): SectionAdapter? {
        if (agency.agents.isEmpty()) {
            return null
        }

        val sectionAdapter = SectionAdapter("Our Team")
        sectionAdapter.items.add(TextViewHolder2.TextModel("Our Team"))
        sectionAdapter.items.add(SpacerViewHolder.SpacerModel(16))

        val items = mutableListOf<ListItemModel>()
        agency.agents.forEach { agent ->
            items.add(
                AgentViewHolder.AgentItem(
                    agent = agent,
                    smsAction = { sendSms(context, agent) },
                    callAction = { revealPhone(context, agent, agency) },
                    emailAction = { openContactForm(context, agent, agency, callback) },
                    action = { openProfile(context, agent, agency, callback) },
                ),
            )
        }

        // Only the first 6 agents are shown until the section is expanded
        if (agency.agents.size <= 6) {
            sectionAdapter.items.addAll(items)
        } else {
            if (isExpanded) {
                sectionAdapter.items.addAll(items)
            } else {
                // With ten agents and isExpanded false, rows 0 to 5 are added, followed by a "Show
                // more" row. When expanded, all ten are added, followed by "Show less". Exactly
                // six agents gives six rows and no toggle.
                sectionAdapter.items.addAll(items.subList(0, 6))
            }

            // The toggle's action calls createTeamSection again with the flag flipped, reusing the
            // same context, agency and callback. Each tap therefore produces a fresh section
            // instead of changing this one.
            sectionAdapter.items.add(
                TitleRowItem(
                    title = if (isExpanded) "Show less" else "Show more",
                    isExpanded = isExpanded,
                    action = {
                        val newSection = createTeamSection(context, agency, !isExpanded, callback)
                        callback.setSimpleAdapter(newSection)
                    },
                ),
            )
        }
        sectionAdapter.items.add(
            SpacerModel(
                topPadding = 8,
                bottomPadding = 8,
            ),
        )

        return sectionAdapter
    }

    /**
     * Does nothing at all, not even tracking, when the agent has no phone number. Otherwise both
     * analytics calls run before the dialer opens.
     */
    private fun revealPhone(context: Context, agent: Agent, agency: Agency) {
        agent.phone?.let { phoneNumber ->
            AnalyticsTracking.trackClick("Click to Reveal - Find an Agent")

            val mixPanelEvent =
                MixPanelEvent(EventName.REVEAL_PHONE, agency, EnquiryCta.AGENCY_PROFILE_OUR_TEAM)
            AnalyticsTracker.trackAgentEvent(mixPanelEvent, agent, context)

            ExternalIntents.dialPhone(context, phoneNumber)
        }
    }

    private fun openContactForm(
        context: Context,
        agent: Agent,
        agency: Agency,
        callback: PropertyDetailActions,
    ) {
        val mixPanelEvent =
            MixPanelEvent(
                EventName.DISPLAY_CONTACT_AGENT_FORM,
                agency,
                EnquiryCta.AGENCY_PROFILE_OUR_TEAM,
            )
        // The display event is recorded before the agent is handed to callback.showAgent.
        AnalyticsTracker.trackAgentEvent(mixPanelEvent, agent, context)
        callback.showAgent(agent)
    }

    private fun openProfile(context: Context, agent: Agent, agency: Agency, callback: PropertyDetailActions) {
        val mixPanelEvent =
            MixPanelEvent(
                EventName.CLICK_TO_VIEW_AGENT_PROFILE,
                agency,
                EnquiryCta.AGENCY_PROFILE_OUR_TEAM,
            )
        AnalyticsTracker.trackAgentEvent(mixPanelEvent, agent, context)
        callback.showAgentDetails(agent)
    }

    /**
     * Acts only when the agent reports being SMS contactable. The context must be an Activity,
     * because it is cast to one before the SMS is sent, and any other Context would throw at that
     * cast.
     */
    private fun sendSms(context: Context, agent: Agent) {
        agent.takeIf { it.isSMSContactable() }?.let {
            AnalyticsTracking.trackEnquiry("SMS Enquiry - Find an Agent")
            AnalyticsTracker.trackAgentEvent(
                MixPanelEvent(
                    EventName.SMS_ENQUIRY,
                    agent,
                    EnquiryCta.AGENCY_PROFILE_OUR_TEAM,
                ),
                agent,
                context,
            )
            ExternalIntents.sendSms(context as Activity, agent.phone)
        }
    }
}
