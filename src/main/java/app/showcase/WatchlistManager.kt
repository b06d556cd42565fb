/*
 * Adds, removes and fetches watchlist listings through WatchlistService, keeping the local
 * favourites table in step with each server reply. It also tells registered listeners when a
 * listing's watched state changes. Each public action builds a JSON body, adds the user's token
 * when present, enqueues a Retrofit call and hands the reply to a nested callback. On success, the
 * add and remove callbacks replace the stored favourites with the server's watchlist; on failure
 * or an empty body they notify listeners with the opposite state. Fetch results go to a
 * WatchlistCallback that is first told the watchlist is empty, then told to show listings, ask for
 * login or refresh.
 */
package app.showcase

import analytics.AccountHelper
import analytics.AnalyticsLogger
import analytics.AppPreferences
import analytics.ListingConverter
import app.evtevik.propertylist.ListingPagerAdapter
import app.api.WatchlistService
import app.database.EvteVikDao as FavoritesDao
import app.logging.ErrorLogger
import android.util.Log
import androidx.fragment.app.FragmentActivity
import au.com.evtevik.AppContext
import au.com.evtevik.model.Listing
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import watchlist.AddWatchlistResponse
import watchlist.FetchWatchlistResponse
import watchlist.RemoveWatchlistResponse
import watchlist.WatchlistAction
import watchlist.WatchlistCallback
import watchlist.WatchlistParams

/**
 * Owns the listener list that the nested callbacks notify through notifyListingAdded and
 * notifyListingRemoved.
 */
class WatchlistManager {
    private val listeners = ArrayList<WatchlistListener>()

    /**
     * Duplicates are dropped by copying through a HashSet, so each listener appears once.
     * Afterwards the list order follows hash iteration, not the order in which listeners were
     * added.
     */
    fun addListener(watchlistActivityListener: WatchlistListener) {
        listeners.add(watchlistActivityListener)
        val initialSet = hashSetOf<WatchlistListener>()
        initialSet.addAll(listeners)
        listeners.clear()
        listeners.addAll(initialSet)
    }

    /**
     * The callback receives this manager so it can notify listeners when the reply arrives.
     */
    fun addToWatchlist(listingId: String, fragActivity: FragmentActivity) {
        val service = WatchlistService()
        val dao = FavoritesDao.getInstance(fragActivity)
        val watchlistAddCallback = WatchlistAddCallback(fragActivity, dao, this, listingId)
        val params = buildAddRemoveParams(WatchlistAction.ADD, fragActivity, listingId)
        service.addToWatchlist(params).enqueue(watchlistAddCallback)
    }

    /**
     * FETCH gets an empty body. ADD sends ua and listingId, while REMOVE sends only listingId;
     * both add token only when the stored user has a non-blank one. E.g. a signed-out REMOVE for
     * id 42 sends {"listingId": "42"}.
     */
    private fun buildAddRemoveParams(loadWatchListAction: WatchlistAction, fragActivity: FragmentActivity, listingId: String): JsonObject {
        if (loadWatchListAction == WatchlistAction.FETCH) {
            return JsonObject()
        } else {
            val params = JsonObject()
            val prefs = AppPreferences.getInstance(fragActivity)

            if (loadWatchListAction == WatchlistAction.ADD) {
                params.addProperty("ua", AnalyticsLogger.userAgent(fragActivity))
                params.addProperty("listingId", listingId)
            } else {
                params.addProperty("listingId", listingId)
            }
            val user = prefs.user

            val token = user?.token
            if (token?.isNotBlank() == true) {
                params.addProperty("token", token)
            }

            return params
        }
    }

    /**
     * Holds the activity for cache eviction and onboarding, and the id to report back to
     * listeners.
     */
    class WatchlistAddCallback(private val activity: FragmentActivity,
                               private val dao: FavoritesDao,
                               private val manager: WatchlistManager,
                               private val listingId: String
    ) : Callback<AddWatchlistResponse> {
        /**
         * A network failure reports the listing as removed, which returns listeners to the
         * not-watched state.
         */
        override fun onFailure(call: Call<AddWatchlistResponse>, t: Throwable) {
            manager.notifyListingRemoved(listingId)
            ErrorLogger.log(t)
        }

        override fun onResponse(call: Call<AddWatchlistResponse>, response: Response<AddWatchlistResponse>) {
            val watchlistResponse = response.body()
            // An error status gives no body. With no body or no watchlist, local favourites stay
            // as they were and, as on failure, listeners go back to the not-watched state.
            val watchlist = watchlistResponse?.getWatchlist() ?: return manager.notifyListingRemoved(listingId)

            // The memory cache is evicted before the favourites are rewritten from the reply.
            AppContext.getInstance().memoryCache.evictFor(activity)
            // Favourites are replaced, not merged, with the returned watchlist.
            dao.clearFavorites()
            dao.insertFavorites(watchlist)

            manager.notifyListingAdded(listingId)
            // Onboarding is reached only after a reply that carries a watchlist.
            AccountHelper.showWatchlistOnboarding(activity)
        }
    }

    fun removeFromWatchlist(listingId: String, fragActivity: FragmentActivity) {
        val params = buildAddRemoveParams(WatchlistAction.REMOVE, fragActivity, listingId)

        val call = WatchlistService().removeFromWatchlist(params)

        val dao = FavoritesDao.getInstance(fragActivity)
        call.enqueue(WatchlistRemoveCallback(dao, this, listingId))
    }

    /**
     * Unlike the add callback, this one takes no activity: it neither evicts the cache nor shows
     * onboarding.
     */
    class WatchlistRemoveCallback(private val dao: FavoritesDao,
                                  private val manager: WatchlistManager,
                                  private val listingId: String
    ) : Callback<RemoveWatchlistResponse> {

        /**
         * A failure reports the listing as added again, the reverse of the add path.
         */
        override fun onFailure(call: Call<RemoveWatchlistResponse>, t: Throwable) {
            manager.notifyListingAdded(listingId)
            ErrorLogger.log(t)
        }

        override fun onResponse(call: Call<RemoveWatchlistResponse>, response: Response<RemoveWatchlistResponse>) {
            // As with adding, a missing body or watchlist leaves favourites unchanged, and
            // listeners go back to the watched state.
            val watchlist = response.body()?.getWatchlist() ?: return manager.notifyListingAdded(listingId)
            // Favourites are replaced in the same way as on add, followed by the removal notice.
            dao.clearFavorites()
            dao.insertFavorites(watchlist)

            manager.notifyListingRemoved(listingId)
        }
    }

    /**
     * currentListingsInAdapterIds is the ordered list of ids already shown; it decides whether the
     * reply counts as a change.
     */
    fun fetchWatchlist(
            fragActivity: FragmentActivity,
            watchlistParams: WatchlistParams,
            currentListingsInAdapterIds: ArrayList<String>,
            activityFetchCallback: WatchlistCallback
    ) {
        val service = WatchlistService()
        val watchlistFetchCallback = WatchlistFetchCallback(
                activityFetchCallback,
                watchlistParams,
                fragActivity,
                currentListingsInAdapterIds)

        // Called before the request is sent, so the caller's empty state shows while the fetch is
        // in flight until a later callback replaces it.
        activityFetchCallback.onEmptyWatchlist()
        service.fetchWatchlist(buildFetchParams(WatchlistAction.FETCH, fragActivity, watchlistParams)).enqueue(watchlistFetchCallback)
    }

    /**
     * Only FETCH gets a body: sort criteria, sort order and listing types from watchlistParams,
     * plus the token when it is non-blank.
     */
    private fun buildFetchParams(loadWatchListAction: WatchlistAction, fragActivity: FragmentActivity, watchlistParams: WatchlistParams): JsonObject {
        if (loadWatchListAction != WatchlistAction.FETCH) {
            return JsonObject()
        } else {
            val params = JsonObject()
            val prefs = AppPreferences.getInstance(fragActivity)
            val user = prefs.user
            val sortType = watchlistParams.sortType
            params.addProperty("sortCriteria", sortType.sortCriteria())
            params.addProperty("sortOrder", sortType.sortOrderString())
            params.add("listingTypes", watchlistParams.buildSearchTypeArray())

            val token = user?.token
            if (token?.isNotBlank() == true) {
                params.addProperty("token", token)
            }

            return params
        }
    }

    /**
     * currentListingIds is compared with the ids in the reply, so parsing listings and storing
     * favourites are skipped when nothing changed.
     */
    class WatchlistFetchCallback(private val callback: WatchlistCallback,
                                 private val params: WatchlistParams,
                                 private val activity : FragmentActivity,
                                 private val currentListingIds: ArrayList<String>
    ) : Callback<FetchWatchlistResponse> {
        /**
         * A failure asks the caller to refresh rather than to log in.
         */
        override fun onFailure(call: Call<FetchWatchlistResponse>, t: Throwable) {
            Log.e("WatchlistActivity", t.message ?: "Error Fetching watchlist response")
            ErrorLogger.log(t)
            callback.onRefreshRequired()
        }

        override fun onResponse(call: Call<FetchWatchlistResponse>, response: Response<FetchWatchlistResponse>) {
            val body = response.body()

            // A null body, which an error status also gives, is treated as needing login.
            if (body == null) {
                callback.onLoginRequired()
                return
            }

            val listings = ArrayList<Listing>()
            val parsedListingIds = ListingConverter.parseListingIds(body.getWatchlist())
            // ArrayList equality compares element by element, so order matters: current [a, b]
            // against returned [b, a] counts as a change and reloads the listings.
            if (currentListingIds != parsedListingIds) {
                listings.addAll(ListingConverter.parseListings(body.getWatchlist()))
                val listingIds = ListingConverter.toListingIds(listings)
                // Favourites are cleared, for the returned ids that replace them, only when no
                // search type is set. With a search type set, existing entries stay and the
                // returned ids are inserted alongside them.
                if (params.searchType == null) {
                    FavoritesDao.getInstance(activity).clearFavorites()
                }
                FavoritesDao.getInstance(activity).insertFavorites(listingIds)
                callback.onListingsReturned(listings)
            } else {
                //There are no changes
                if (parsedListingIds.isEmpty()) {
                    // Unchanged and empty, e.g. both lists are [], is reported as needing login;
                    // unchanged and non-empty is reported as needing a refresh.
                    callback.onLoginRequired()
                } else {
                    callback.onRefreshRequired()
                }
            }

        }
    }

    /**
     * Notifies in the current list order; addListener keeps that list free of duplicates.
     */
    fun notifyListingAdded(listingId: String) {
        for (listener in listeners) {
            listener.onListingAdded(listingId)
        }
    }

    fun notifyListingRemoved(listingId: String) {
        for (listener in listeners) {
            listener.onListingRemoved(listingId)
        }
    }

    /**
     * Iterates a copy so entries can be removed from listeners during the loop. Only
     * ListingPagerAdapter instances are dropped; all other listeners stay.
     */
    fun removeAutoRemovableListeners() {
        val initialSet = hashSetOf<WatchlistListener>()
        initialSet.addAll(listeners)
        initialSet.forEach {
            if (it is ListingPagerAdapter)
                listeners.remove(it)
        }
    }

    /**
     * Removes one matching listener; if it was never registered, the list is left unchanged.
     */
    fun removeListener(watchlistActivityListener: WatchlistListener) {
        listeners.remove(watchlistActivityListener)
    }

}
