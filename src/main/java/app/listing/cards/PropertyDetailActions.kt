/*
 * Declares the callbacks a detail list uses to reach its host: navigation, showing agents and
 * agencies, analytics events, and open-house or planner actions. Only getSupportFragmentManager
 * and refresh lack default bodies. An implementer must supply those two and can ignore the rest,
 * whose defaults do nothing.
 */
package app.listing.cards

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import analytics.SimpleAdapter
import app.showcase.ListingNavigation
import au.com.evtevik.inspectionplanner.AddToPlannerCallback
import au.com.evtevik.inspectionplanner.InspectionListener
import au.com.evtevik.inspectionplanner.OpenHouseListener
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.GraphOpenHouseEvent
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.profiles.ProfileRecommendation

/**
 * Interface between the view model and whatever list is using this
 */
interface PropertyDetailActions {
    fun showProfileRecommendations(index: Int, profileRecommendations: ArrayList<ProfileRecommendation>) {}
    fun onNothing(nothing: Boolean?) {}
    fun setSimpleAdapter(simpleAdapter: SimpleAdapter?) {}
    fun getSupportFragmentManager(): FragmentManager
    fun trackEvent(identifier: String) {}
    fun showAgentDetails(agent: Agent) {}
    fun showAgency(agency: Agency) {}
    fun refresh()
    fun startListingActivity(listingId: String, searchType: SearchType, startNewActivity: Boolean) {}
    fun navigateTo(identifier: String) {}
    fun onListingSelected(listingId: String, add: Boolean) {}
    /**
     * bundle defaults to null, so callers may pass only the navigation target.
     */
    fun startNewActivity(listingNavigation: ListingNavigation, bundle: Bundle? = null) {}
    fun showAgent(agent: Agent) {}
    fun showOpenHouseEvent(openHouseEvent: GraphOpenHouseEvent, isAuction: Boolean) {}
    /**
     * Each of the three open-house methods takes the event, an id and a callback of its own
     * listener type; their default bodies never invoke the callback.
     */
    fun addOpenHouseWithPlanner(event: GraphOpenHouseEvent, id: String, callback: OpenHouseListener) {}
    fun addOpenHouse(event: GraphOpenHouseEvent, id: String, callback: InspectionListener) {}
    fun addInspectionToPlanner(event: GraphOpenHouseEvent, id: String, callback: AddToPlannerCallback) {}
}
