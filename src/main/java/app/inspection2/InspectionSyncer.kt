package app.inspection2

import analytics.AnalyticsLogger
import analytics.AppPreferences
import app.notes.Note
import app.api.AdditionalDataService
import androidext.getString
import au.com.evtevik.AppContext
import au.com.evtevik.inspectionplanner.AdditionalDataResponse
import au.com.evtevik.model.Inspection
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import app.database.EvteVikDao
import app.logging.ErrorLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A class to fetch all the inspection info and synchronize it properly.
 *
 */
class InspectionSyncer(val activity: FragmentActivity) {
    /**
     * Returns an empty string when there is no user or the token is blank. Otherwise it returns
     * "_ahtoken=<token>".
     */
    private fun buildAuthQuery(): String {
        val currentUser = AppPreferences.getInstance(activity).user ?: return ""
        return if (currentUser.token.isBlank()) {
            ""
        } else {
            "_ahtoken=${currentUser.token}"
        }
    }

    /**
     * Makes a request to the additional-data service to synchronize the cached
     * inspections, notes and favourites
     */
    fun sync() {
        // A logged-out user gets no clearing and no request.
        if (!AppPreferences.getInstance(activity).isLoggedIn) {
            return
        }

        // Make the API call
        AdditionalDataService().fetchAdditionalData(buildAuthQuery())
            .enqueue(object : Callback<AdditionalDataResponse> {
                // A failure is only logged, and no retry is made.
                override fun onFailure(call: Call<AdditionalDataResponse>, t: Throwable) {
                    ErrorLogger.log(t)
                }

                override fun onResponse(
                    call: Call<AdditionalDataResponse>,
                    response: Response<AdditionalDataResponse>,
                ) {
                    // A missing body, or a missing inspections, watchlist or notes key, ends the
                    // update with nothing cleared or written.
                    val data = response.body() ?: return
                    val inspections = data.data["inspections"] ?: return
                    val favourites = data.data["watchlist"] ?: return
                    val notes = data.data["notes"] ?: return

                    // asJsonArray throws if the value is not a JSON array.
                    val favouritesArray = favourites.asJsonArray
                    val inspectionsArray = inspections.asJsonArray
                    val cache = EvteVikDao.getInstance(activity)

                    // Clearing what is there, now that its replacement has arrived
                    cache.clearInspections()
                    cache.clearFavorites()
                    cache.clearTable()

                    // Handling inspections
                    for (entry in inspectionsArray) {
                        val inspectionJson: JsonObject = entry.asJsonObject
                        // Each inspection entry needs a listingId and a startTime that
                        // AnalyticsLogger.isoFormat can parse. The parsed time value is what gets
                        // stored.
                        val start = inspectionJson["startTime"].asString
                        val listingId = inspectionJson["listingId"].asString

                        val ins = Inspection(
                            listingId,
                            AnalyticsLogger.isoFormat.parse(start).time,
                        )
                        cache.insertInspection(ins)
                    }

                    // Handling notes
                    val allNotes = arrayListOf<Note>()
                    notes.asJsonArray?.forEach { note ->
                        // Skipping entries without an object
                        val currentNote = note.asJsonObject ?: return@forEach

                        // Adding values
                        val listingId = currentNote.getString("listingId")
                        val actualNote = currentNote.getString("note")

                        // Storing the object
                        val item = Note()
                        // A missing listingId or note is stored as an empty string, and the note
                        // is still kept.
                        item.listingId = listingId ?: ""
                        item.note = actualNote ?: ""
                        allNotes.add(item)
                    }
                    // All notes are written at once after the loop. An empty notes array writes an
                    // empty list.
                    cache.replaceTableRows(allNotes)

                    val app = AppContext.getInstance()
                    // The planner sync starts after inspections and notes are written, but before
                    // favourites are inserted.
                    app.inspectionPlanner.startSync(activity)

                    // Handling favorites
                    cache.insertFavorites(favouritesArray)
                }
            })
    }
}
