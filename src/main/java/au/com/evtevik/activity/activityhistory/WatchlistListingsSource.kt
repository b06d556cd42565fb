package au.com.evtevik.activity.activityhistory

import android.app.Activity
import androidx.lifecycle.LiveData
import au.com.evtevik.model.Listing
import watchlist.WatchlistParams

// Source of watchlist Listing data.
interface WatchlistListingsSource {

    // start fetching listing data
    fun fetchWatchlistListings(context: Activity, params: WatchlistParams? = null): LiveData<Result<ArrayList<Listing>>>
}
