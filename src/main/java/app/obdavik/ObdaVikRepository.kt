/*
 * Turns alert requests into JSON bodies and queues them asynchronously through the service object
 * in api. Results come back on Retrofit callbacks in private Callback classes, which build
 * ObdaVikAlert objects through ObdaVikAlert.CREATOR and forward them to the caller's callback.
 * Transport failures are logged through ErrorLogger before being forwarded. Apart from api, no
 * state is kept between calls.
 */
package app.obdavik

import analytics.AppPreferences
import analytics.SavedSearchCallback
import android.content.Context
import app.logging.ErrorLogger
import androidx.fragment.app.FragmentActivity
import au.com.evtevik.AppContext
import au.com.evtevik.model.MySearch
import au.com.evtevik.model.SearchType
import au.com.evtevik.obdavik.ObdaVikViewCallback
import account2.UserAccount
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends alert requests, each carrying the stored user's token. Results reach the caller through
 * ObdaVikViewCallback or SavedSearchCallback.
 */
class ObdaVikRepository {

    /**
     * Each repository instance creates its own service object.
     */
    private val api = ObdaVikService()


    fun fetchAlerts(
        activity: Context,
        obdaVikViewCallback: ObdaVikViewCallback
    ) {
        val appPreferences = AppPreferences.getInstance(activity)
        val user = appPreferences.user
        // With no stored user, the error is reported at once, before any request is built, and no
        // request is sent.
        if (user == null) {
            obdaVikViewCallback.onError(Throwable("Not logged in"))
            return
        }

        val body = JsonObject()
        body.addProperty("token", user.token)
        val call = api.fetchObdaVik(body)
        call.enqueue(FetchAlertsCallback(obdaVikViewCallback, activity))
    }

    fun createAlert(
        activity: FragmentActivity,
        id: Int,
        name: String,
        frequency: ObdaVikFrequency,
        searchType: SearchType,
        queryJson: JsonObject,
        isMapShowing: Boolean,
        obdaVikViewCallback: ObdaVikViewCallback
    ) {
        // The user is read through the app-wide context, not through the activity argument.
        val appPreferences =
            AppPreferences.getInstance(AppContext.getInstance())
        val user = appPreferences.user
        if (user == null) {
            obdaVikViewCallback.onError(Throwable("Not logged in"))
            return
        }

        val body = JsonObject()

        body.addProperty("token", user.token)
        val alertJson = JsonObject()
        // An id above -1 puts "id" in the alert so the server updates that alert, e.g. id 12 sends
        // "id": 12. An id of -1 or lower sends no id, so a new alert is created and trackNewAlert
        // records it.
        if (id > -1) {
            alertJson.addProperty("id", id)
        } else {
            (AppContext.getInstance()).memoryCache.trackNewAlert(activity)
        }
        alertJson.addProperty("name", name)
        // Every constant's nameString maps back to itself, so this always sends frequency.name,
        // e.g. DAILY → "Daily" → DAILY → "DAILY".
        alertJson.addProperty("frequency", ObdaVikFrequency.fromName(frequency.nameString).name)
        alertJson.addProperty("listingType", SearchType.getSearchParameterString(searchType, true))
        alertJson.add("query", queryJson)
        body.add("alert", alertJson)
        // Only createAlert signals a load start, and it does so just before the request is queued.
        obdaVikViewCallback.onLoadStarted()
        val call = api.addOrUpdateObdaVik(body)
        call.enqueue(CreateAlertCallback(obdaVikViewCallback, activity))
    }

    fun deleteAlert(
        nonNullObdaVik: ObdaVikAlert,
        context: Context,
        obdaVikViewCallback: ObdaVikViewCallback
    ) {
        val appPreferences = AppPreferences.getInstance(context)
        val user = appPreferences.user
        if (user == null) {
            obdaVikViewCallback.onError(Throwable("Not logged in"))
            return
        }

        val token = user.token
        val id = nonNullObdaVik.id
        val body = JsonObject()
        body.addProperty("token", token)
        body.addProperty("id", id)
        val deleteAlertCall = api.removeObdaVik(body)
        // The callback keeps the alert so onAlertDeleted can report which one went, since the
        // response body is not read.
        deleteAlertCall.enqueue(DeleteAlertCallback(obdaVikViewCallback, nonNullObdaVik))
    }

    /**
     * Uses the token of the user passed in, not the stored user, and runs no login check.
     */
    fun migrateSavedSearches(
        callback: SavedSearchCallback,
        array: List<MySearch>,
        user: UserAccount,
        context: Context
    ) {
        val savedSearchManager = callback
        // Sends one request per saved search, each with its own callback, so results can arrive in
        // any order. An empty list sends nothing and fires no callback.
        for (mySearch in array) {
            val body = JsonObject()
            body.addProperty("token", user.token)
            val alertJson = JsonObject()
            alertJson.addProperty("name", mySearch.searchName)
            // Migrated alerts always start with frequency NEVER.
            alertJson.addProperty("frequency", "NEVER")
            val baseSearchParameters = mySearch.parameters
            // Mutates the search's own parameters, replacing its draw coordinates with
            // savedDrawnList before the query is built from them.
            baseSearchParameters.drawCoordinates.clear()
            baseSearchParameters.drawCoordinates.addAll(mySearch.savedDrawnList)
            alertJson.addProperty(
                "listingType",
                SearchType.getSearchParameterString(mySearch.parameters.searchType, false)
            )

            alertJson.add(
                "query", mySearch.parameters.getElasticSearchForElasticSearchAndObdaVik(
                    true,
                    mySearch.isMapViewSearch
                )
            )
            body.add("alert", alertJson)
            val call = api.addOrUpdateObdaVik(body)
            call.enqueue(SavedSearchMigrationCallback(savedSearchManager, mySearch, context))
        }
    }

    private class SavedSearchMigrationCallback(
        private val savedSearchManager: SavedSearchCallback,
        private val mySearch: MySearch,
        private val activity: Context
    ) : Callback<ObdaVikResponse> {
        override fun onResponse(
            call: Call<ObdaVikResponse>,
            response: Response<ObdaVikResponse>
        ) {
            val body = response.body()
            // With no body or no alert in the response, the search is reported through
            // onMigrationFailed.
            body?.alert?.let {
                val obdaVik =
                    ObdaVikAlert.CREATOR.fromJson(body.alert, activity)
                savedSearchManager.onAlertMigrated(obdaVik, mySearch)
                // Returning here keeps a migrated search from also being reported as failed.
                return
            }
            savedSearchManager.onMigrationFailed(mySearch)
        }

        /**
         * Network or conversion failures mark this one search as failed; other searches' requests
         * go on.
         */
        override fun onFailure(call: Call<ObdaVikResponse>, t: Throwable) {
            ErrorLogger.logError(t)
            savedSearchManager.onMigrationFailed(mySearch)
        }
    }

    private class FetchAlertsCallback(
        private val callback: ObdaVikViewCallback,
        private val context: Context
    ) : Callback<ObdaVikListResponse> {
        override fun onResponse(
            call: Call<ObdaVikListResponse>,
            response: Response<ObdaVikListResponse>
        ) {
            // Retrofit gives a null body for a non-2xx status, so HTTP errors end here as "No
            // Alerts returned" rather than in onFailure.
            response.body()?.alerts?.let {
                callback.onAlertsLoaded(
                    ObdaVikAlert.CREATOR.fromJsonArray(
                        response.body()!!.alerts,
                        context
                    )
                )
                return
            }
            callback.onError(Throwable("No Alerts returned"))
        }

        override fun onFailure(call: Call<ObdaVikListResponse>, t: Throwable) {
            ErrorLogger.logError(t)
            callback.onError(t)
        }
    }

    private class CreateAlertCallback(
        private val callback: ObdaVikViewCallback,
        private val activity: FragmentActivity
    ) : Callback<ObdaVikResponse> {
        override fun onResponse(
            call: Call<ObdaVikResponse>,
            response: Response<ObdaVikResponse>
        ) {
            // A null body or null alert falls through to the run block, reporting an error instead
            // of an update.
            response.body()?.alert?.let {
                val obdaVik =
                    ObdaVikAlert.CREATOR.fromJson(
                        response.body()!!.alert,
                        activity
                    )
                callback.onAlertUpdated(obdaVik)
            } ?: run {
                callback.onError(Throwable("No Alerts returned"))
            }
        }

        override fun onFailure(call: Call<ObdaVikResponse>, t: Throwable) {
            ErrorLogger.logError(t)
            callback.onError(t)
        }
    }

    private class DeleteAlertCallback(
        private val callback: ObdaVikViewCallback,
        private val nonNullObdaVik: ObdaVikAlert
    ) : Callback<ObdaVikListResponse> {
        override fun onResponse(
            call: Call<ObdaVikListResponse>,
            response: Response<ObdaVikListResponse>
        ) {
            // Only the HTTP status decides the result; the list in the body is ignored.
            if (!response.isSuccessful) {
                callback.onError(Throwable("Delete failed: " + response.code()))
                return
            }
            callback.onAlertDeleted(nonNullObdaVik)
        }

        override fun onFailure(call: Call<ObdaVikListResponse>, t: Throwable) {
            ErrorLogger.logError(t)
            callback.onError(t)
        }
    }
}
