/*
 * Exposes listing searches to the UI as observable state: map and bounding-box location searches,
 * new-listing searches, featured and watchlist fetches, and a total-hits count. Callback-based
 * services are wrapped in suspendCancellableCoroutine helpers, so a launched coroutine can await
 * them in sequence and receive failures as exceptions. Results leave through StateFlows for
 * location and new-listing searches, one-shot events for featured and watchlist listings, and
 * MutableLiveData for loading and total hits. fetchNewListings, fetchWatchlistListings and
 * searchLocations share one searchJob, so starting any of them cancels whichever of the three is
 * still running.
 */
package app.search2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evtevik.propertylist.ListingSearchRequest
import app.data.FeatureFlags
import app.property.detail.ListingSearchRepository
import app.property.detail.LocalityRepository
import app.property.detail.MapSearchService
import app.showcase.NewListingsNetworkController
import app.showcase.WatchlistManager
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.Listing
import au.com.evtevik.model.ListingCrossPromotionResults
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.map.MapSearchResults
import au.com.evtevik.model.research.Locality
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import watchlist.WatchlistCallback
import watchlist.WatchlistParams

class SearchViewModel : ViewModel() {

    /**
     * Shared by three different kinds of request, so a new-listings search cancels a running
     * location search or watchlist fetch and the reverse; the featured fetches and loadTotalHits
     * never touch it.
     */
    private var searchJob: Job? = null

    /**
     * Set true by fetchFeaturedListings and fetchWatchlistListings and cleared in their callbacks;
     * the other requests leave it alone and report progress through their own state.
     */
    val isLoading = MutableLiveData<Boolean>()

    // Used for major searching events
    private val mutableSearchState = MutableStateFlow<SearchState>(SearchState.Idle)
    val searchStateFlow: StateFlow<SearchState> =  mutableSearchState

    // One-shot results of featured listing fetches
    private val featuredListingsEvent = SingleLiveEvent<Result<ArrayList<Listing>>>()
    val featuredListingsLiveData: LiveData<Result<ArrayList<Listing>>> = featuredListingsEvent


    // State of new listing fetches
    private val mutableViewState = MutableStateFlow<NewListingOutcome>(NewListingOutcome.Idle)
    val viewStateFlow: StateFlow<NewListingOutcome> = mutableViewState


    fun fetchFeaturedListings(
        searchType: SearchType,
        locations: ArrayList<LocationInfo>
    ){
        isLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val repository = ListingSearchRepository()
            // The coroutine only starts the request; isLoading and the event are set inside the
            // callback, and a null list is the only failure signal, turned into a fixed-message
            // Result.failure.
            repository.fetchListingsForLocations(searchType, locations) { listings ->
                isLoading.value = false
                if (listings != null) {
                    featuredListingsEvent.value = Result.success(listings)
                } else {
                    featuredListingsEvent.value = Result.failure(Throwable("Fetch FeaturedListings failed"))
                }
            }
        }
    }

    fun fetchFeaturedListingsByParams(
        params: ListingSearchRequest
    ){
        // Unlike fetchFeaturedListings, it leaves isLoading unchanged, so observers see no loading
        // phase for this request, though results go to the same event.
        viewModelScope.launch(Dispatchers.IO) {
            val repository = ListingSearchRepository()
            repository.fetchListings(params) { listings ->
                if (listings != null) {
                    featuredListingsEvent.value = Result.success(listings)
                } else {
                    featuredListingsEvent.value = Result.failure(Throwable("Fetch FeaturedListings failed"))
                }
            }
        }
    }

    // Suspends until the new listings search calls back
    private suspend fun searchNewListings(
        manager: NewListingsNetworkController,
        params: ListingSearchRequest
    ): NewListingResults = suspendCancellableCoroutine { cont ->
        manager.searchListings(params, object : NewListingsNetworkController.SearchCallback {
            // A null result is the only failure signal here; it becomes an exception so the
            // caller's catch handles it the same way as any other error.
            override fun onResults(mapSearchResults: MapSearchResults?, newListingParams: ListingSearchRequest) {
                if (mapSearchResults != null) {
                    cont.resume(NewListingResults(mapSearchResults, newListingParams))
                } else {
                    cont.resumeWithException(Exception("Something went wrong. Please try again."))
                }
            }
        })
    }


    fun fetchNewListings(params: ListingSearchRequest) {
        // Cancelling first means a late callback from the old request resumes an already-cancelled
        // continuation, which is ignored, so an older search cannot overwrite a newer one.
        searchJob?.cancel()
        // Loading is published before launching, so observers see it even when the earlier job is
        // only being cancelled.
        mutableViewState.value = NewListingOutcome.Loading

        searchJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val manager = NewListingsNetworkController()
                val results = searchNewListings(manager, params)
                mutableViewState.value = NewListingOutcome.Success(results)
            } catch (e: CancellationException) {
                // Superseded by a newer request; keep the current state
            } catch (e: Exception) {
                // The underlying exception is dropped and observers always get the same message,
                // whatever the cause.
                mutableViewState.value = NewListingOutcome.Error(Throwable("Something went wrong. Please try again."))
            }
        }
    }



    // Total hits of the last new listings count request; null when the server gave none
    val totalHits = MutableLiveData<Int?>()

    fun loadTotalHits(params: ListingSearchRequest) {
        // postValue makes the update valid from whatever thread the controller calls back on; the
        // request is not tied to searchJob, so overlapping calls can arrive out of order and the
        // last callback wins.
        NewListingsNetworkController().searchTotalHits(params, { total -> totalHits.postValue(total) }, { totalHits.postValue(null) })
    }

    private suspend fun searchCrossPromotion(
        service: MapSearchService,
        searchParams: SearchParameters,
        excludeIds: ArrayList<String>
    ): ListingCrossPromotionResults = suspendCancellableCoroutine { cont ->
        service.fetchCrossPromotionListings(searchParams, excludeIds,
            { promotionResults -> cont.resume(promotionResults)
            }, { error -> cont.resumeWithException(Exception(error))
        })
    }

    /**
     * Each call returns a fresh event rather than a shared field, so only the caller holding that
     * object sees this fetch's result.
     */
    fun fetchWatchlistListings(context: FragmentActivity, watchlistParams: WatchlistParams): SingleLiveEvent<Result<ArrayList<Listing>>> {
        val result = SingleLiveEvent<Result<ArrayList<Listing>>>()
        searchJob?.cancel()
        isLoading.value = true

        searchJob = viewModelScope.launch(Dispatchers.IO) {
            val manager = WatchlistManager()
            manager.fetchWatchlist(context, watchlistParams, arrayListOf(), object : WatchlistCallback {

                // A login requirement is reported as success with an empty list, so callers cannot
                // tell it apart from a watchlist that returned no listings.
                override fun onLoginRequired() {
                    isLoading.value = false
                    result.value = Result.success(arrayListOf())
                }

                override fun onEmptyWatchlist() { }

                override fun onListingsReturned(listings: ArrayList<Listing>) {
                    isLoading.value = false
                    result.value = Result.success(listings)
                }

                // A refresh requirement is the only case reported as failure.
                override fun onRefreshRequired() {
                    isLoading.value = false
                    result.value = Result.failure(Throwable("Something went wrong. Please try again."))
                }
            })
        }
        return result
    }

    private suspend fun fetchLocalities(
        repository: LocalityRepository,
        locations: ArrayList<LocationInfo>
    ): List<Locality> = suspendCancellableCoroutine { cont ->
        repository.fetchLocalityBoundaries(locations, { locs ->
            cont.resume(locs)
        }, { error ->
            cont.resumeWithException(Exception(error))
        })
    }

    private suspend fun searchMapListings(
        service: MapSearchService,
        searchParams: SearchParameters
    ): SearchResults = suspendCancellableCoroutine { cont ->
        service.fetchMapResults(searchParams, { listings, shouldZoomToLocation ->
            cont.resume(SearchResults(listings, arrayListOf(), null, shouldZoomToLocation))
        }, { error -> cont.resumeWithException(Exception(error)) })
    }

    private suspend fun searchBoundingBoxFor(
        service: MapSearchService,
        searchParams: SearchParameters
    ): SearchResults = suspendCancellableCoroutine { cont ->
        service.fetchBoundingBoxResults(searchParams, { listings, shouldZoomToLocation ->
            cont.resume(SearchResults(listings, arrayListOf(), null, shouldZoomToLocation))
        }, { error -> cont.resumeWithException(Exception(error)) })
    }

    fun searchLocations(searchParams: SearchParameters) {
        searchJob?.cancel()
        mutableSearchState.value = SearchState.Loading

        searchJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val service = MapSearchService.instance
                // The flag picks which service call runs; both resolve to SearchResults with no
                // localities or promotions yet.
                val results = if (searchParams.isBoundingBoxSearch) {
                    searchBoundingBoxFor(service, searchParams)
                } else {
                    searchMapListings(service, searchParams)
                }

                // Only DIVISION and DISTRICT selections need boundary data; for example, selecting
                // one DISTRICT and one other type sends just the DISTRICT to fetchLocalities, and
                // selecting none skips the call.
                val localitySelections = searchParams.selectedLocations.filter {
                    it.locationType == LocalityType.DIVISION ||
                            it.locationType == LocalityType.DISTRICT
                }

                var processedResults = results

                if (localitySelections.isNotEmpty()) {
                    val localities = fetchLocalities(
                        LocalityRepository.instance,
                        ArrayList(localitySelections)
                    )
                    // copy is shallow, so processedResults shares this mapSearchResults object and
                    // carries the boundaries in locationProfileList as well as in its localities
                    // field.
                    results.mapSearchResults.locationProfileList = ArrayList(localities)
                    processedResults = results.copy(localities = localities.toMutableList())
                }

                // Promotions are sought only when results are sparse and both checks allow it; for
                // example, 4 listings with the flag on and an allowing search type gives true,
                // while 6 listings gives false regardless.
                val shouldLookForPromotions = processedResults.mapSearchResults.listings.size < 6
                  && FeatureFlags.isCrossPromotionEnabled()
                  && searchParams.searchType.allowsSimilarSearch()

                val finalResults = if (shouldLookForPromotions) {
                    // The IDs already shown are sent as exclusions, so promoted listings do not
                    // repeat results the search has already returned.
                    val allChannelListings = ArrayList(processedResults.mapSearchResults.listings.map { it.listingId })
                    val promotionResults = try {
                        searchCrossPromotion(service, searchParams, allChannelListings)
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so a superseded search still stops here instead
                        // of being treated as a failed promotion lookup.
                        throw e
                    } catch (e: Exception) {
                        // A failed promotion lookup is not fatal; the search still succeeds, just
                        // without promotions.
                        null
                    }
                    processedResults.copy(listingCrossPromotionResults = promotionResults)
                } else {
                    // Setting null explicitly keeps the non-promotion path's result shaped the
                    // same way as the promotion path's.
                    processedResults.copy(listingCrossPromotionResults = null)
                }
                mutableSearchState.value = SearchState.Success(finalResults)
            } catch (e: CancellationException) {
                // Superseded by a newer search; keep the current state
            } catch (e: Exception) {
                // Uses the exception's own message, so service errors wrapped by the helpers can
                // reach the UI, with the fixed text only when the message is null.
                mutableSearchState.value = SearchState.Error(e.message ?: "Something went wrong. Please try again.")
            }
        }
    }


}
