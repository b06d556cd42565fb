/*
 * Supplies a list section holding a single action row for getting an appraisal. A tap logs a click
 * event, then either opens the appraisal form with the location's agencies or, when no location
 * profile was given, opens the find-agent landing screen.
 */
package app.listing.ui

import android.app.Activity
import android.content.Intent
import analytics.AnalyticsTracker
import analytics.EventPropertiesSource
import analytics.SectionAdapter
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelPage
import app.ui.items.ActionRowModel2
import au.com.evtevik.findagent.FindAgentLandingActivity
import au.com.evtevik.model.Agency
import au.com.evtevik.model.research.LocationProfile
import au.com.evtevik.research.appraisal.RequestAppraisalFormActivity

class AgentContactItem(
    private val activity: Activity,
    private val mixPanelPage: MixPanelPage?,
    private val locationProfile: LocationProfile? = null): SectionAdapter() {
    init{
        items.clear()
        items.add(ActionRowModel2(action = {onAppraisalClicked()}))
    }


    private fun onAppraisalClicked() {
        AnalyticsTracker.trackEvent(EventName.CLICK_VIEW_FIND_AGENT, mixPanelPage, arrayListOf<EventPropertiesSource>(EventAttributes("Get a free appraisal")),activity)
        // The let block ends in an if without else, so it yields Unit rather than null, and the
        // fallback runs only when locationProfile is null.
        locationProfile?.let {
            var agencies: ArrayList<Agency> = ArrayList()
            for(ag in it.agencies){
                if(ag.isEmailContactable){
                    agencies.add(ag)
                }
            }
            if (mixPanelPage != null) {
                RequestAppraisalFormActivity.startWithAgencies(activity, agencyList = agencies, mixPanelPage = mixPanelPage)
            }
        }?:run{
            val intent = Intent(activity, FindAgentLandingActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
