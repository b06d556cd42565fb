/*
 * Builds the find-agent results list as agency rows or agent rows and wires each row's tap, call
 * and email actions. populateItems rebuilds the items from agencies or agents according to
 * agencySelected, so a caller can change those public properties and call it again to refresh. A
 * tap fetches the full profile behind a loading dialog, then opens the profile screen or shows a
 * server error. Call and email actions start the dialler or a contact form, and each records an
 * AnalyticsTracking event and a MixPanel event tagged with the result-card enquiry source.
 */
package agentsearch

import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.ExternalIntents
import analytics.LoadingDialog
import analytics.SimpleAdapter
import analytics.SimpleAlertDialog
import analytics3.EnquiryCta
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelEvent
import app.ui.items.AgencyRowModel
import app.ui.items.AgentRowModel
import au.com.evtevik.activity.profile.AgencyProfileActivity
import au.com.evtevik.activity.profile.AgentProfileActivity
import au.com.evtevik.activity.profile.ContactAgencyActivity
import au.com.evtevik.activity.profile.ContactAgentInAgencyProfileActivity
import au.com.evtevik.activity.profile.ProfileNetworkHandler
import au.com.evtevik.findagent.FindAgentResultsActivity
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent

/**
 * The activity is the context for every screen and dialog started here, and its analyticsInfo goes
 * into each MixPanel event.
 */
class AgentResultsAdapter(private val activity: FindAgentResultsActivity, var sort: SortOption,
                          var agencySelected: Boolean, var agents: ArrayList<Agent>?,
                          var agencies: ArrayList<Agency>?) : SimpleAdapter() {


    init {
        populateItems()
    }

    fun populateItems() {
        // Clearing first makes a repeated call replace the rows rather than append duplicates.
        items.clear()
        if (agencySelected) {
            // A null agencies list leaves the adapter empty, and a tapped agency with a null
            // agencyId reaches loadAgency as an empty string.
            agencies?.forEach { agency ->
                items.add(AgencyRowModel(agency = agency, sortOption = sort, tapAction = {
                    loadAgency(agency.agencyId ?: "")
                }, callAction = {
                    callAgency(agency = agency)
                }, emailAction = {
                    ContactAgencyActivity.launch(activity, agency,
                        MixPanelEvent(EventName.EMAIL_ENQUIRY, activity.analyticsInfo,
                            EventAttributes(EnquiryCta.FIND_AN_AGENCY_RESULT_CARD)
                        )
                    )
                    AnalyticsTracking.trackEmail("Tap Email - Agency")
                    AnalyticsTracker.trackAgencyEvent(
                        MixPanelEvent(EventName.DISPLAY_CONTACT_AGENT_FORM, activity.analyticsInfo,
                            EventAttributes(EnquiryCta.FIND_AN_AGENCY_RESULT_CARD)
                        ), agency, activity)
                }))
            }
        } else {
            // This branch mirrors the agency branch, with agent rows, the agent contact form and
            // FIND_AN_AGENT_RESULT_CARD as the enquiry source.
            agents?.forEach { agent ->
                items.add(AgentRowModel(agent = agent, sortOption = sort, tapAction = {
                    loadAgent(agent.agentId ?: "", agent)
                }, callAction = {
                    callAgent(agent = agent)
                }, emailAction = {
                    ContactAgentInAgencyProfileActivity.launch(
                        activity, agent,
                        MixPanelEvent(EventName.EMAIL_ENQUIRY, activity.analyticsInfo,
                            EventAttributes(EnquiryCta.FIND_AN_AGENT_RESULT_CARD)
                        )
                    )
                    AnalyticsTracking.trackEmail("Tap Email - Agent")
                    AnalyticsTracker.trackAgentEvent(
                        MixPanelEvent(EventName.DISPLAY_CONTACT_AGENT_FORM, activity.analyticsInfo,
                            EventAttributes(EnquiryCta.FIND_AN_AGENT_RESULT_CARD)
                        ), agent, activity)
                }))
            }
        }
        notifyDataSetChanged()
    }

    private fun loadAgency(identifier: String) {
        val handler = ProfileNetworkHandler()
        // The dialog is shown before the request, and each callback dismisses it before doing
        // anything else.
        LoadingDialog.showLoading(activity)
        handler.fetchAgency(identifier, onSuccess = { agency ->
            LoadingDialog.dismissLoading(activity)
            AgencyProfileActivity.launch(activity, agency)
        }, onError = {
            LoadingDialog.dismissLoading(activity)
            SimpleAlertDialog(activity).showServerError()
        })
    }

    fun loadAgent(identifier: String, agent: Agent) {
        val handler = ProfileNetworkHandler()
        LoadingDialog.showLoading(activity)
        // The profile-view MixPanel event uses the fetched profile and is recorded only on
        // success, before the profile screen launches.
        handler.fetchAgent(identifier, onSuccess = { profile ->
            LoadingDialog.dismissLoading(activity)
            AnalyticsTracker.trackAgentEvent(
                MixPanelEvent(EventName.CLICK_TO_VIEW_AGENT_PROFILE, activity.analyticsInfo,
                    EventAttributes(EnquiryCta.FIND_AN_AGENT_RESULT_CARD)
                ), profile, activity)
            AgentProfileActivity.launch(profile, activity)
        }, onError = {
            LoadingDialog.dismissLoading(activity)
            SimpleAlertDialog(activity).showServerError()
        })
    }

    fun callAgency(agency: Agency) {
        // The agency's phone is dialled first, and the tap is then recorded with both trackers
        // under the REVEAL_PHONE MixPanel event.
        ExternalIntents.dialPhone(activity, agency.phone)
        AnalyticsTracking.trackCall("Tap Call - Agency")
        AnalyticsTracker.trackAgencyEvent(
            MixPanelEvent(EventName.REVEAL_PHONE, activity.analyticsInfo,
                EventAttributes(EnquiryCta.FIND_AN_AGENCY_RESULT_CARD)
            ), agency, activity)
    }

    fun callAgent(agent: Agent) {
        // This follows the same sequence as callAgency, with agent labels and
        // FIND_AN_AGENT_RESULT_CARD.
        ExternalIntents.dialPhone(activity, agent.phone)
        AnalyticsTracking.trackCall("Tap Call - Agent")
        AnalyticsTracker.trackAgentEvent(
            MixPanelEvent(EventName.REVEAL_PHONE, activity.analyticsInfo,
                EventAttributes(EnquiryCta.FIND_AN_AGENT_RESULT_CARD)
            ), agent, activity)
    }
}
