/*
 * Starts other screens on behalf of a fragment: login, a single-activity menu and the open-times
 * browser. Each method does nothing if the fragment is not attached to an activity. Login and
 * open-times are started for a result through the fragment itself, so their results return to that
 * fragment's onActivityResult under the request codes passed here, while the menu is started
 * without expecting a result.
 */
package watchlist

import analytics.AnalyticsTracking
import android.content.Intent
import androidx.fragment.app.Fragment
import au.com.evtevik.AppContext
import au.com.evtevik.ResourceIds
import au.com.evtevik.activity.OpenTimesNavActivity
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity
import au.com.evtevik.model.Listing
import java.util.ArrayList

class WatchlistNavigator {
    fun openLogin(context: Fragment) {
        val activity = context.activity ?: return
        AnalyticsTracking.trackEvent("Login_from_Settings")
        val i = Intent(activity, LoginActivity::class.java)
        i.putExtra("ARG_COMING_FROM", LoginActivity.ScreenName.OTHERS)
        context.startActivityForResult(i, 46)
    }

    fun openMenuActivity(context: Fragment) {
        val activity = context.activity ?: return
        val i = Intent(activity, EvtevikSingleActivity::class.java)
        i.putExtra("MenuId", ResourceIds.singleActivityMenuId)
        context.startActivity(i)
    }

    /**
     * The watchlist's open-times button: hands its listings on to the open-times browser, as
     * openOpenTimes does.
     */
    fun featuredListingsShare(context: Fragment, listings: ArrayList<Listing>, mMaxSearchResultsReturned: Boolean) {
        openOpenTimes(context, listings, mMaxSearchResultsReturned)
    }

    fun openOpenTimes(context: Fragment, listings: ArrayList<Listing>, mMaxSearchResultsReturned: Boolean) {
        val activity = context.activity ?: return
        val appContext = AppContext.getInstance()
        val i = Intent(activity, OpenTimesNavActivity::class.java)
        // Sets the loader used to unparcel this intent's extras to the one that loaded Listing.
        i.setExtrasClassLoader(Listing::class.java.classLoader)
        // The listings are not put in the intent; they go to the shared AppContext as pending
        // listings, and the intent carries only the max-results flag.
        appContext.addPendingListings(listings)
        i.putExtra("max_results_reached", mMaxSearchResultsReturned)
        context.startActivityForResult(i, 44)
    }
}
