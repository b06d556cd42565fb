/*
 * Starts the screens reached from listing UI, using a Context that the watchlist path casts to
 * Activity and FragmentActivity, so it must be one there. Watchlist toggling picks add or remove
 * from the local favorite state, or sends a logged-out user to login. Opening a detail shows a
 * loading dialog that either result callback dismisses. Both search paths store the parameters
 * first, then start the single activity with the search menu id.
 */
package app.listing.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.CheckBox
import analytics.AppPreferences
import analytics.LoadingDialog
import analytics.SimpleAlertDialog
import app.database.EvteVikDao
import app.database.ListingRepository
import app.navigation.PropertyDetailNavigator
import app.showcase.WatchlistManager
import app.property.detail.LocationRequest
import app.data.FeatureFlags
import au.com.evtevik.ResourceIds
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.BaseSearchParameters
import au.com.evtevik.model.Listing
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.SavedSearchDAO
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.ViewedListing
import watchlist.WatchlistAction
import androidx.fragment.app.FragmentActivity

/**
 * Navigation helper for listing screens.
 */
class ListingNavigator(private val context: Context) {

    /**
     * Toggle a listing in/out of the watchlist, routing through login if needed.
     */
    fun toggleWatchlist(listing: Listing, checkBox: CheckBox?, screenName: LoginActivity.ScreenName) {
        val listingId = listing.listingId
        val activity = context as Activity
        val appPreferences: AppPreferences = AppPreferences.getInstance(activity)
        if (appPreferences.isLoggedIn()) {
            // Favorite status in the local database decides the direction: a favorited id is
            // removed, any other is added.
            if (EvteVikDao.getInstance(activity).isFavorite(listingId)) {
                WatchlistManager().removeFromWatchlist(listingId!!, context as FragmentActivity)
            } else {
                WatchlistManager().addToWatchlist(listingId!!, context as FragmentActivity)
            }
        } else {
            // The login screen gets the listing id, source screen and an ADD action, and its
            // result comes back to this activity under request code 46.
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("ARG_COMING_FROM", screenName)
            intent.putExtra("ListingId", listingId)
            intent.putExtra("AddOrRemoveWatchList", WatchlistAction.ADD)
            activity.startActivityForResult(intent, 46)
        }
    }

    /**
     * Open a listing detail via [PropertyDetailNavigator].
     */
    fun openListingDetail(listing: Listing, viewSource: PageSource) {
        // Dismissed in recordListingViewed on success or onSearchCompleted on failure.
        LoadingDialog.showLoading(context)
        val listingId: String = listing.listingId
        PropertyDetailNavigator.openPropertyById(
            listingId,
            viewSource,
            context,
            onSuccess = { recordListingViewed(listing) },
            onFailure = { onSearchCompleted(it) }
        )
    }

    /**
     * Open search results activity with the given parameters.
     */
    fun openSearchResults(searchParams: SearchParameters) {
        val intent = Intent(context, EvtevikSingleActivity::class.java)
        intent.putExtra("MenuId", ResourceIds.searchMenu)
        // The intent carries only the menu id; the parameters are stored here, before the activity
        // starts.
        SearchParameters.save(searchParams)
        context.startActivity(intent)
    }

    /**
     * Open search results from a location selection.
     */
    fun openLocationSearch(locationInfo: LocationInfo, searchType: SearchType) {
        // ToBuy stays ToBuy; every other type becomes ToRent.
        var searchType2 = SearchType.ToBuy
        if (searchType != searchType2) {
            searchType2 = SearchType.ToRent
        }
        val intent = Intent(context, EvtevikSingleActivity::class.java)
        intent.putExtra("MenuId", ResourceIds.searchMenu)
        // The flag picks the storage: new SearchParameters, or the older BaseSearchParameters
        // saved through SavedSearchDAO.
        if (FeatureFlags.isNewSearchEnabled()) {
            val newSearchParams = SearchParameters()
            newSearchParams.searchType = searchType2
            newSearchParams.selectedLocations.add(locationInfo)
            SearchParameters.save(newSearchParams)
        } else {
            val newSearchParameters = BaseSearchParameters()
            newSearchParameters.setSearchType(searchType2)
            newSearchParameters.getSelectedLocations().add(locationInfo)
            // The older path also turns map browsing off and stores false under the
            // location-request preference.
            newSearchParameters.setBrowseByMap(false)
            AppPreferences.getInstance(context).putBoolean(LocationRequest.preferenceKey(), false)
            SavedSearchDAO.INSTANCE.saveParametersWithPrefString(newSearchParameters)
        }
        context.startActivity(intent)
    }

    private fun recordListingViewed(listing: Listing) {
        // Only a successful open records the listing as viewed.
        ListingRepository.getInstance(context).addViewedListing(ViewedListing(listing.listingId))
        LoadingDialog.dismissLoading(context)
    }

    private fun onSearchCompleted(error: String) {
        // The error text is not shown; every failure gets the generic server error alert.
        LoadingDialog.dismissLoading(context)
        SimpleAlertDialog(context).showServerError()
    }
}
