/*
 * Sends login credentials through AccountService and stores the server's login payload on the
 * device. login builds a JSON body from the user name and password and enqueues it with a
 * LoginResponseCallback, which later calls applyLoginDetails with the reply. applyLoginDetails
 * sets the GDPR opt-in flag, clears favourites and inspections, then writes inspections and the
 * three watch lists; it replaces notes when the payload has them. verifyToken enqueues the
 * AccountService logout call for the token and reports the outcome through TokenCallback.
 */
package au.com.evtevik.activity.login

import analytics.AnalyticsLogger
import android.content.Context
import app.api.AccountService
import app.database.EvteVikDao as LocalDatabase
import app.logging.ErrorLogger
import app.notes.Note
import au.com.evtevik.model.GDPRManager
import au.com.evtevik.model.Inspection
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.ParseException

class LoginService {

    companion object {

        fun buildCredentials(userName: String, password: String): JsonObject {
            val data = JsonObject()
            data.addProperty("username", userName)
            data.addProperty("password", password)
            return data
        }

        /**
         * Anything that is not a JSON object is ignored. The payload must hold showOptInPrompt and
         * all three watch list fields, while inspections and notes may be absent.
         */
        fun applyLoginDetails(context: Context?, jElem: JsonElement) {
            if (!jElem.isJsonObject) {
                return
            }
            val loginDetails = jElem.asJsonObject
            val optIn = loginDetails.get("showOptInPrompt").asBoolean

            GDPRManager.getInstance().setShowOptInPrompt(optIn)
            val saleWatchList = loginDetails.get("saleWatchListListings")
            val rentWatchList = loginDetails.get("rentalWatchListListings")
            val shareWatchList = loginDetails.get("shareWatchListListings")


            var inspectionsList: JsonArray? = null
            if (loginDetails.get("inspections") != null) {

                inspectionsList = loginDetails.get("inspections").asJsonArray
            }

            var notesList: JsonArray? = null
            if (loginDetails.get("notes") != null) {
                notesList = loginDetails.get("notes").asJsonArray
            }

            // Favourites and inspections are cleared on every applied login, so the stored rows
            // reflect only this payload.
            val dao = LocalDatabase.getInstance(context)
            dao.clearFavorites()
            dao.clearFavoritesJson()
            dao.clearInspections()

            if (inspectionsList != null) {
                // The try wraps the whole loop, so a startTime that fails to parse ends it:
                // inspections before it stay inserted and later ones are skipped. Each start time
                // is stored as epoch milliseconds.
                try {
                    for (inspection in inspectionsList.asJsonArray) {
                        val inspectionModel = inspection.asJsonObject

                        val date = AnalyticsLogger.isoFormat.parse(inspectionModel.get("startTime").asString)

                        date?.let {
                            dao.insertInspection(Inspection(inspectionModel.get("listingId").asString, it.time))
                        }
                    }
                } catch (e: ParseException) {
                    ErrorLogger.logError(Throwable(e))
                }
            }

            // Add watch lists to local storage
            dao.insertFavorites(saleWatchList.asJsonArray)
            dao.insertFavorites(rentWatchList.asJsonArray)
            dao.insertFavorites(shareWatchList.asJsonArray)


            // Add notes list to local storage
            if (notesList != null) {
                dao.clearTable()
                val dbNotes = ArrayList<Note>()
                for (note in notesList) {
                    val noteModel = note.asJsonObject
                    val listingId = noteModel.get("listingId").asString
                    val noteText = noteModel.get("note").asString

                    val n = Note()
                    n.listingId = listingId
                    n.note = noteText
                    dbNotes.add(n)
                }
                dao.replaceTableRows(dbNotes)
            }
        }
    }

    private val api = AccountService()

    fun login(userName: String, password: String, callback: LoginCallback, context: Context) {
        val responseCallback = LoginResponseCallback(callback, context, userName)
        val data = buildCredentials(userName, password)
        api.loginUser(data).enqueue(responseCallback)
    }

    /**
     * Success means the logout request returned a 2xx status; TokenCallback supplies the failure
     * messages.
     */
    fun verifyToken(token: String, onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        AccountService().logout(token).enqueue(TokenCallback(onSuccess, onFailure))
    }

    interface LoginCallback {
        fun onLoginResult(success: Boolean, error: String?, errorCode: Int)
    }

}
