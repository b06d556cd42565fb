/*
 * Sends inspection planner requests to a remote service and keeps the locally stored inspections
 * in step with its answers. Add and view requests build a JSON body holding the user token, an
 * ISO-formatted start time, the listing id and a user agent. They enqueue it with a nested
 * Retrofit callback that hands the returned inspections to InspectionSyncTask. Fetch and refresh
 * requests rebuild the local inspection table from the server list, refresh the app-wide planner,
 * and then report the listings. Every nested callback holds the manager only to reach its
 * activity.
 */
package au.com.evtevik.inspectionplanner

import analytics.AnalyticsLogger
import analytics.AppPreferences
import analytics.UiUtils
import androidx.fragment.app.FragmentActivity
import app.api.InspectionPlannerService
import au.com.evtevik.AppContext
import au.com.evtevik.model.GraphOpenHouseEvent
import au.com.evtevik.model.Inspection
import au.com.evtevik.model.Listing
import au.com.evtevik.model.OpenHouseEvent
import com.google.gson.JsonObject
import app.database.EvteVikDao
import app.binding.RefreshListBinding
import java.util.Date
import app.logging.ErrorLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InspectionPlannerManager(val activity: FragmentActivity) {

    fun addGraphInspection(
        openHouseEvent: GraphOpenHouseEvent,
        listingId: String,
        inspectionAddCallback: InspectionListener
    ) {
        // With a null start time no request is sent, the cache is kept, and the listener is never
        // called.
        openHouseEvent.startTime?.let {
            InspectionPlannerService().addInspectionPlanner(
                buildAddParams(
                    it.time,
                    true,
                    listingId
                )
            ).enqueue(AddGraphInspectionCallback(inspectionAddCallback, this))
            // Runs as soon as the request is queued, so the cache is cleared before the server has
            // answered, whether the add succeeds or fails.
            AppContext.getInstance().memoryCache.invalidate(activity)
        }


    }

    /**
     * Same behaviour under another name, with an identical signature and listener.
     */
    fun addEvent(event: GraphOpenHouseEvent, listingId: String, callback: InspectionListener) =
        addGraphInspection(event, listingId, callback)

    /** Adds the inspection as addGraphInspection does, reporting to the planner callback. */
    fun addToPlanner(event: GraphOpenHouseEvent, listingId: String, callback: AddToPlannerCallback) =
        addGraphInspection(event, listingId, object : InspectionListener {
            // A completed add, reported through the listener's clicked hook, becomes onSuccess.
            override fun onAddInspectionClicked() = callback.onSuccess()

            // A network failure reaches this through onDismissed, so it becomes onError.
            override fun onDismissed() = callback.onError()
        })

    fun addOpenHouseInspection(
        openHouseEvent: OpenHouseEvent,
        listingId: String,
        inspectionAddCallback: InspectionListener
    ) {
        // No null guard is needed here because startInspectionTime is passed straight through as
        // the epoch-millisecond Long that buildAddParams expects.
        InspectionPlannerService().addInspectionPlanner(
            buildAddParams(
                openHouseEvent.startInspectionTime,
                true,
                listingId
            )
        ).enqueue(AddOpenHouseInspectionCallback(inspectionAddCallback, this))
        AppContext.getInstance().memoryCache.invalidate(activity)
    }

    /**
     * Uses the token it is given, not the stored user, and reports errors as plain message
     * strings.
     */
    fun fetchInspections(
        token: String,
        onSuccess: (InspectionPlannerResponse) -> Unit,
        onFailure: (String) -> Unit
    ) {
        val params = JsonObject()
        params.addProperty("token", token)
        InspectionPlannerService().fetchPastInspections(params).enqueue(
            FetchInspectionsCallback(
                onFailure,
                this,
                onSuccess
            )
        )
    }

    fun refreshInspections(
        binding: RefreshListBinding,
        openHomesCallback: ListingsListener?
    ) {
        // A logged-out user gets a null listings result at once; no request is made and the
        // progress bar is never shown.
        if (!AppPreferences.getInstance(activity).isLoggedIn) {
            openHomesCallback?.onListingsLoaded(null)
            return
        }

        // Shown before the request; both outcomes of RefreshInspectionsCallback hide it again.
        UiUtils.setProgressBarVisible(activity, binding.inspectionPlannerProgressBar.id, true)
        InspectionPlannerService().fetchInspectionPlanner(buildTokenParams())
            .enqueue(RefreshInspectionsCallback(binding, this, openHomesCallback))

    }

    fun addGraphOpenHouseForView(
        oHE: GraphOpenHouseEvent,
        listingId: String,
        viewCallback: OpenHouseListener?
    ) {
        // Sends a remove request with the same body an add would build, including the user agent.
        // If startTime is null, nothing is sent and viewCallback is not called.
        oHE.startTime?.let {
            InspectionPlannerService().removeInspectionPlanner(
                buildAddParams(
                    it.time,
                    true,
                    listingId
                )
            ).enqueue(AddGraphOpenHouseForViewCallback(viewCallback, this, listingId, oHE))

        }
    }

    fun addOpenHouseForView(
        oHE: OpenHouseEvent,
        listingId: String,
        viewCallback: OpenHouseListener?
    ) {
        InspectionPlannerService().removeInspectionPlanner(
            buildAddParams(
                oHE.startInspectionTime,
                true,
                listingId
            )
        ).enqueue(AddOpenHouseForViewCallback(viewCallback, this, listingId, oHE))
    }

    /**
     * Returns an empty object when there is no stored user, and leaves out the token when it is
     * blank.
     */
    private fun buildTokenParams(): JsonObject {
        val preferences = AppPreferences.getInstance(activity)
        val user = preferences.user ?: return JsonObject()
        val jsonParams = JsonObject()
        if (user.token.isNotBlank()) {
            jsonParams.addProperty("token", user.token)
        }
        return jsonParams
    }

    /**
     * For example, a startTime of 0 is wrapped as Date(0) and formatted by
     * AnalyticsLogger.isoFormat. The "ua" field is added only when isAdd is true, and every caller
     * in this class passes true.
     */
    private fun buildAddParams(startTime: Long, isAdd: Boolean, listingId: String): JsonObject {
        val appPreferences = AppPreferences.getInstance(activity)
        val user = appPreferences.user
        val params = JsonObject()
        if (user != null && user.token.isNotBlank()) {
            params.addProperty("token", user.token)
        }
        params.addProperty("startTime", AnalyticsLogger.isoFormat.format(Date(startTime)))
        params.addProperty("listingId", listingId)
        if (isAdd) params.addProperty("ua", AnalyticsLogger.userAgent(activity))
        return params
    }

    /**
     * Serves fetchInspections: it parses both current and past inspections, but only the current
     * ones are written to the local store.
     */
    class FetchInspectionsCallback(
        private val failureCallback: (String) -> Unit,
        private val planner: InspectionPlannerManager,
        private val successCallback: (InspectionPlannerResponse) -> Unit
    ) :
        Callback<InspectionPlannerJson> {
        override fun onFailure(call: Call<InspectionPlannerJson>, t: Throwable) {
            // A throwable with no message yields the literal string "null", because toString is
            // called on a nullable value.
            failureCallback(t.message.toString())
        }

        override fun onResponse(
            call: Call<InspectionPlannerJson>,
            response: Response<InspectionPlannerJson>
        ) {
            val body = response.body()
            // With no body, which Retrofit gives for a non-success status, the local store is left
            // unchanged and only the failure callback runs.
            if (body == null) {
                failureCallback("An error occurred accessing the server. Please try again.")
                return
            }

            // Past inspections are only collected for display, not stored
            val pastListings = ArrayList<Listing>()
            for (jsonElement in body.pastInspections) {
                val listing = Listing.getListingFromElasticSearchFeed(jsonElement.asJsonObject)
                // Listings with no open-house events are skipped. The first event supplies the
                // inspection time and has to be an OpenHouseEvent for the cast to succeed.
                if (listing.openHouseEvents.isNotEmpty()) {
                    pastListings.add(listing)
                    val inspection = Inspection()
                    inspection.startTime = (listing.openHouseEvents[0] as OpenHouseEvent).startInspectionTime
                    inspection.listingId = listing.listingId
                }
            }

            val currentListings = ArrayList<Listing>()
            // The table is cleared before the loop, so after a successful parse it holds exactly
            // the server's current inspections.
            EvteVikDao.getInstance(planner.activity).clearInspections()

            for (jsonElement in body.inspections) {
                val listing = Listing.getListingFromElasticSearchFeed(jsonElement.asJsonObject)
                if (listing.openHouseEvents.isNotEmpty()) {
                    currentListings.add(listing)
                    val inspection = Inspection()
                    inspection.startTime = (listing.openHouseEvents[0] as OpenHouseEvent).startInspectionTime
                    inspection.listingId = listing.listingId
                    EvteVikDao.getInstance(planner.activity).insertInspection(inspection)
                }
            }
            // Runs after the table is rewritten so the shared planner picks up the new rows.
            AppContext.getInstance().inspectionPlanner.refresh(planner.activity)
            successCallback(InspectionPlannerResponse(currentListings, pastListings))
        }
    }


    /**
     * Serves refreshInspections: only current inspections are handled, and a failure is logged and
     * reported as null listings.
     */
    class RefreshInspectionsCallback(
        private val binding: RefreshListBinding,
        private val planner: InspectionPlannerManager,
        private val openHomesCallback: ListingsListener?
    ) :
        Callback<InspectionPlannerJson> {
        override fun onFailure(call: Call<InspectionPlannerJson>, t: Throwable) {
            UiUtils.setProgressBarVisible(planner.activity, binding.inspectionPlannerProgressBar.id, false)
            openHomesCallback?.onListingsLoaded(null)
            ErrorLogger.log(t)
        }

        override fun onResponse(
            call: Call<InspectionPlannerJson>,
            response: Response<InspectionPlannerJson>
        ) {
            UiUtils.setProgressBarVisible(planner.activity, binding.inspectionPlannerProgressBar.id, false)

            // With no body, the spinner is already hidden, the stored inspections are kept, and
            // the listener is never called.
            val body = response.body() ?: return

            val currentListings = ArrayList<Listing>()
            EvteVikDao.getInstance(planner.activity).clearInspections()
            // Uses the same rule as the fetch path: only listings with at least one open-house
            // event are stored, keyed by listing id and the first event's start time.
            for (jsonElement in body.inspections) {
                val listing = Listing.getListingFromElasticSearchFeed(jsonElement.asJsonObject)
                if (listing.openHouseEvents.isNotEmpty()) {
                    currentListings.add(listing)
                    val inspection = Inspection()
                    inspection.startTime = (listing.openHouseEvents[0] as OpenHouseEvent).startInspectionTime
                    inspection.listingId = listing.listingId
                    EvteVikDao.getInstance(planner.activity).insertInspection(inspection)
                }
            }
            AppContext.getInstance().inspectionPlanner.refresh(planner.activity)
            openHomesCallback?.onListingsLoaded(currentListings)
        }
    }

    /**
     * After the remove request returns, it runs the sync task with only the view listener, passing
     * null as the add listener.
     */
    class AddGraphOpenHouseForViewCallback(
        private val viewCallback: OpenHouseListener?,
        private val planner: InspectionPlannerManager,
        private val listingId: String,
        private val event: GraphOpenHouseEvent
    ) :
        Callback<InspectionsJsonResponse> {
        /**
         * A network failure is logged and the view listener is told the action was dismissed.
         */
        override fun onFailure(call: Call<InspectionsJsonResponse>, t: Throwable) {
            ErrorLogger.log(t)
            viewCallback?.onDismissed()
        }

        override fun onResponse(
            call: Call<InspectionsJsonResponse>,
            response: Response<InspectionsJsonResponse>
        ) {
            // The listing id and event are set on the task before execute so that it can match the
            // returned inspections.
            InspectionSyncTask(
                planner.activity,
                null,
                viewCallback
            ).let {
                it.listingId = listingId
                it.graphOpenHouseEvent = event
                // Wraps the possibly null inspection list in a one-element array and spreads it as
                // the task's single argument.
                it.execute(*arrayOf(response.body()?.inspections))
            }
        }
    }

    class AddOpenHouseForViewCallback(
        private val viewCallback: OpenHouseListener?,
        private val planner: InspectionPlannerManager,
        private val listingId: String,
        private val event: OpenHouseEvent
    ) :
        Callback<InspectionsJsonResponse> {
        /**
         * Same failure handling as the graph variant above.
         */
        override fun onFailure(call: Call<InspectionsJsonResponse>, t: Throwable) {
            ErrorLogger.log(t)
            viewCallback?.onDismissed()
        }

        override fun onResponse(
            call: Call<InspectionsJsonResponse>,
            response: Response<InspectionsJsonResponse>
        ) {
            InspectionSyncTask(
                planner.activity,
                null,
                viewCallback
            ).let {
                it.listingId = listingId
                // Sets the plain OpenHouseEvent field, not graphOpenHouseEvent, so the task works
                // from the non-graph event.
                it.openHouseEvent = event
                it.execute(*arrayOf(response.body()?.inspections))
            }
        }
    }

    /**
     * Handles the result of an add request for a graph event by passing the add listener to the
     * sync task, with no view listener.
     */
    class AddGraphInspectionCallback(
        private val inspectionAddCallback: InspectionListener,
        private val planner: InspectionPlannerManager
    ) :
        Callback<InspectionsResponse> {
        /**
         * Failures skip the sync task entirely; onDismissed is the only signal the listener gets.
         */
        override fun onFailure(call: Call<InspectionsResponse>, t: Throwable) {
            ErrorLogger.log(t)
            inspectionAddCallback.onDismissed()
        }

        override fun onResponse(
            call: Call<InspectionsResponse>,
            response: Response<InspectionsResponse>
        ) {
            // A response without a body still runs the task, with a null inspection list.
            InspectionSyncTask(
                planner.activity,
                inspectionAddCallback,
                null
            ).execute(response.body()?.inspections)
        }
    }

    /**
     * Mirrors AddGraphInspectionCallback for add requests made from an OpenHouseEvent.
     */
    class AddOpenHouseInspectionCallback(
        private val inspectionAddCallback: InspectionListener,
        private val planner: InspectionPlannerManager
    ) :
        Callback<InspectionsResponse> {
        override fun onFailure(call: Call<InspectionsResponse>, t: Throwable) {
            ErrorLogger.log(t)
            inspectionAddCallback.onDismissed()
        }

        override fun onResponse(
            call: Call<InspectionsResponse>,
            response: Response<InspectionsResponse>
        ) {
            // Runs the sync task the same way whether or not the response had a body.
            InspectionSyncTask(
                planner.activity,
                inspectionAddCallback,
                null
            ).execute(response.body()?.inspections)
        }
    }
}
