/*
 * Turns find-agent selections into screen changes through the given context. Both profile paths
 * are asynchronous: each shows a loading dialog, fetches the full record through
 * ProfileNetworkHandler, and then dismisses the dialog in both its success and its error handler.
 * After that it either launches the profile screen or shows a server-error alert. The results path
 * needs no fetch and starts the results screen at once, passing the location and mode as Intent
 * extras.
 */
package app.listing.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import analytics.LoadingDialog
import analytics.SimpleAlertDialog
import au.com.evtevik.activity.profile.AgencyProfileActivity
import au.com.evtevik.activity.profile.AgentProfileActivity
import au.com.evtevik.activity.profile.ProfileNetworkHandler
import au.com.evtevik.findagent.FindAgentResultsActivity
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.LocationInfo

class FindAgentNavigator(private val context: Context) {

    fun openAgentProfile(agent: Agent) {
        ProfileNetworkHandler().apply {
            LoadingDialog.showLoading(context)
            // Only the agent's ID is used from the argument, so the profile screen receives the
            // fetched record rather than this object.
            fetchAgent(agent.agentId, onSuccess = { profile->navigateToAgentProfile(profile)}, onError = {onAgentLoadFailed(it)})
        }
    }
    private  fun navigateToAgentProfile(profile: Agent) {
        LoadingDialog.dismissLoading(context)
        // The context must be an Activity here, or this cast throws ClassCastException.
        AgentProfileActivity.launch(profile, context as Activity)
    }

    private fun onAgentLoadFailed(it: String) {
        LoadingDialog.dismissLoading(context)
        SimpleAlertDialog(context).showServerError()
    }

    fun openAgencyProfile(agency: Agency) {
        ProfileNetworkHandler().apply {
            LoadingDialog.showLoading(context)
            // A null agencyId is sent as an empty string instead of stopping the request.
            fetchAgency(agency.agencyId.orEmpty(), onSuccess = { profile->navigateToAgencyProfile(profile)}, onError = {onAgencyLoadFailed(it)})
        }
    }
    private  fun navigateToAgencyProfile(profile: Agency) {
        LoadingDialog.dismissLoading(context)
        AgencyProfileActivity.launch(context as Activity, profile)
    }

    private fun onAgencyLoadFailed(it: String) {
        LoadingDialog.dismissLoading(context)
        SimpleAlertDialog(context).showServerError()
    }

    fun openFindAgentResults(location: LocationInfo, isAgencySelected: Boolean) {
        context.startActivity(
            Intent(context, FindAgentResultsActivity::class.java).apply {
                // The location is wrapped in a one-element list under this key, and the mode flag
                // goes under "isAgency".
                putParcelableArrayListExtra(
                    "FindAgentResultsActivityInfo",
                    arrayListOf(location)
                )
                putExtra("isAgency", isAgencySelected)
            }
        )
    }
}
