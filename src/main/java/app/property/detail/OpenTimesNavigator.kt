/*
 * Stores the map search's listings as pending on the app context, then launches
 * OpenTimesNavActivity with a flag that says whether the search reached its result limit.
 */
package app.property.detail

import android.app.Activity
import android.content.Intent
import au.com.evtevik.AppContext
import au.com.evtevik.activity.OpenTimesNavActivity
import au.com.evtevik.model.map.MapSearchResults

class OpenTimesNavigator {
    fun openOpenTimes(activity: Activity, mapSearchResults: MapSearchResults, maxSearchResultsReturned: Boolean) {
        // Add the properties
        AppContext.instance.addPendingListings(mapSearchResults.getListings())

        //Launch the activity
        val i = Intent(activity, OpenTimesNavActivity::class.java)
        i.putExtra("max_results_reached", maxSearchResultsReturned)
        activity.startActivity(i)
    }
}
