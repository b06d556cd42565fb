/*
 * Exposes an activity-history screen's data loads as LiveData: watched listings, listings by
 * identifier, inspection plans, notes, sent enquiries and viewed listings. Each network fetch
 * posts true to loading, launches a coroutine on the IO dispatcher in viewModelScope and stores it
 * in currentJob, cancelling whatever coroutine was stored before. Callback results are wrapped in
 * Result and posted, together with loading false. Most methods return a new SingleLiveEvent per
 * call, which the caller must observe. fetchMultipleListings instead posts to the shared
 * watchlistListings event.
 */
package app.history

import android.app.Activity
import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.database.ListingRepository
import app.database.PropertyEnquiryDao
import app.notes.Note
import app.notes.NotesRepository
import app.property.detail.MapSearchService
import app.search2.SingleLiveEvent
import app.showcase.WatchlistManager
import au.com.evtevik.activity.activityhistory.WatchlistListingsSource
import au.com.evtevik.inspectionplanner.InspectionPlannerManager
import au.com.evtevik.inspectionplanner.InspectionPlannerResponse
import au.com.evtevik.model.Listing
import au.com.evtevik.model.PropertyEnquirySent
import au.com.evtevik.model.ViewedListing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import watchlist.WatchlistCallback
import watchlist.WatchlistParams
import watchlist.WatchlistSortType

class HistoryViewModel(application: Application) : AndroidViewModel(application),
    WatchlistListingsSource {
    /**
     * Shared by every fetch, so it reflects only the most recently started load.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Holds the last launched fetch coroutine, so starting any load cancels the one before it.
     */
    private var currentJob: Job? = null
    private val appCache: ListingRepository = ListingRepository.getInstance(application)

    private val settings: PropertyEnquiryDao =
        PropertyEnquiryDao.getInstance(application)

    /**
     * Read-only view of watchlistResults, which only fetchMultipleListings posts to.
     */
    val watchlistListings: SingleLiveEvent<Result<ArrayList<Listing>>>
        get() {
            return watchlistResults
        }

    private val watchlistResults: SingleLiveEvent<Result<ArrayList<Listing>>> = SingleLiveEvent()

    fun fetchMultipleListings(identifiers: ArrayList<String>) {
        // postValue rather than setValue, so the same pattern works from the background callbacks
        // below.
        loading.postValue(true)
        currentJob?.cancel()
        // Runs on the IO dispatcher, so the result callbacks must use postValue.
        currentJob = viewModelScope.launch(Dispatchers.IO) {
            MapSearchService
                .fetchListingsByIds(identifiers, { listings ->
                    loading.postValue(false)
                    watchlistResults.postValue(Result.success(listings))
                }, { _ ->
                    loading.postValue(false)
                    // The error object from the service is dropped, and observers get a fixed
                    // message instead.
                    watchlistResults.postValue(Result.failure(Throwable("Something went wrong. Please try again.")))
                })
        }
    }


    override fun fetchWatchlistListings(
        context: Activity,
        params: WatchlistParams?
    ): SingleLiveEvent<Result<ArrayList<Listing>>> {

        // A fresh event per call, so observers of an earlier call never see this call's result.
        val result = SingleLiveEvent<Result<ArrayList<Listing>>>()
        currentJob?.cancel()
        loading.postValue(true)

        currentJob = viewModelScope.launch(Dispatchers.IO) {


            val watchlistManager: WatchlistManager = WatchlistManager()
            watchlistManager.fetchWatchlist(
                context as FragmentActivity,
                params ?: WatchlistParams(null, WatchlistSortType.TIMES_ADDED_NEW_TO_OLD),
                ArrayList(),
                object : WatchlistCallback {
                    // A signed-out user is reported as success with an empty list, not as a
                    // failure.
                    override fun onLoginRequired() {
                        loading.postValue(false)
                        result.postValue(Result.success(ArrayList()))
                    }

                    override fun onEmptyWatchlist() {
                    }

                    override fun onListingsReturned(listings: ArrayList<Listing>) {
                        loading.postValue(false)
                        result.postValue(Result.success(listings))
                    }

                    // A required refresh is surfaced to observers as a generic failure.
                    override fun onRefreshRequired() {
                        loading.postValue(false)
                        result.postValue(Result.failure(Throwable("Something went wrong. Please try again.")))
                    }

                }
            )

        }
        return result
    }

    /**
     * Lets callers inspect or cancel whichever fetch is currently running.
     */
    fun getJob(): Job? {
        return currentJob
    }

    fun fetchInspectionPlanner(
        context: Activity,
        token: String
    ): SingleLiveEvent<Result<InspectionPlannerResponse>> {
        val result = SingleLiveEvent<Result<InspectionPlannerResponse>>()

        currentJob?.cancel()
        loading.postValue(true)
        currentJob = viewModelScope.launch(Dispatchers.IO) {

            // The Activity is cast to FragmentActivity, so passing any other Activity throws
            // ClassCastException inside the coroutine.
            val ipApi = InspectionPlannerManager(context as FragmentActivity)

            ipApi.fetchInspections(
                token,
                { response: InspectionPlannerResponse ->
                    loading.postValue(false)
                    result.postValue(Result.success(response))
                },
                {
                    loading.postValue(false)
                    result.postValue(Result.failure(Throwable("Something went wrong. Please try again.")))
                }
            )

        }

        return result
    }

    /**
     * Same cancel, launch and post flow as fetchInspectionPlanner, using a NotesRepository built
     * per call.
     */
    fun fetchNotes(token: String): SingleLiveEvent<Result<ArrayList<Note>>> {
        val result = SingleLiveEvent<Result<ArrayList<Note>>>()

        currentJob?.cancel()
        loading.postValue(true)
        currentJob = viewModelScope.launch(Dispatchers.IO) {

            val repo = NotesRepository()

            repo.fetchNotes(token,
                { notes ->
                    loading.postValue(false)
                    result.postValue(Result.success(notes))
                },
                {
                    loading.postValue(false)
                    result.postValue(Result.failure(Throwable("Something went wrong. Please try again.")))
                })

        }

        return result
    }

    fun enquiredListings(): SingleLiveEvent<ArrayList<PropertyEnquirySent>> {
        // Cancels any pending network fetch. The local read launched below is not stored in
        // currentJob, so later calls cannot cancel it.
        currentJob?.cancel()

        val result = SingleLiveEvent<ArrayList<PropertyEnquirySent>>()
        // Uses viewModelScope's default dispatcher, not IO, and does not change loading.
        viewModelScope.launch {

            val records = settings.getEnquiries()
            // The cast needs the DAO to return an actual ArrayList, otherwise it throws at
            // runtime.
            result.postValue(records as ArrayList<PropertyEnquirySent>)

        }


        return result
    }

    fun viewedListings(): SingleLiveEvent<ArrayList<ViewedListing>> {
        currentJob?.cancel()

        val result = SingleLiveEvent<ArrayList<ViewedListing>>()
        viewModelScope.launch {

            val records = appCache.getViewedListings()
            // Same cast requirement as enquiredListings: getViewedListings must return an
            // ArrayList instance.
            result.postValue(records as ArrayList<ViewedListing>)

        }


        return result
    }
}
