/*
 * fetchNotes clears the local notes table and stores only notes with non-empty text before calling
 * onSuccess, and a null body goes to onFailure instead. addNote runs only when logged in. It calls
 * the listener's start before the request and its finish on success, null body and failure alike.
 * It stores the server's returned string as that listing's note.
 */
package app.notes

import analytics.AppPreferences
import app.api.NotesService
import app.database.EvteVikDao
import au.com.evtevik.AppContext
import android.util.Log
import app.logging.ErrorLogger
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends note requests and copies the results into the local notes table through EvteVikDao.
 */
class NotesRepository {
    private val api = NotesService()

    fun fetchNotes(token: String, onSuccess: (ArrayList<Note>) -> Unit, onFailure: (String) -> Unit) {
        val object_ = JsonObject()
        object_.addProperty("token", token)
        api.fetchNotes(object_).enqueue(
                FetchNotesCallback(onFailure, onSuccess)
        )
    }

    /**
     * With no stored user this returns an empty object and addNote still sends it; a blank token
     * is left out, while listingId and note are always set.
     */
    private fun buildAddNoteBody(listingId: String, note: String): JsonObject {
        val preferences = AppPreferences.getInstance(AppContext.getInstance())
        val user = preferences.user ?: return JsonObject()

        val object_ = JsonObject()
        if (user.token.isNotBlank()) {
            object_.addProperty("token", user.token)
        }

        object_.addProperty("listingId", listingId)
        object_.addProperty("note", note)

        return object_
    }

    fun addNote(listingId: String, notes: String, notesAddComplete: NotesAddListener) {
        if (!AppPreferences.getInstance(AppContext.getInstance()).isLoggedIn) {
            // Returns before onAddStarted, so the listener hears nothing at all.
            return
        }
        notesAddComplete.onAddStarted()

        val callback = AddNoteCallback(notesAddComplete, listingId)

        api.addNotes(buildAddNoteBody(listingId, notes)).enqueue(callback)
    }

    class AddNoteCallback(private val notesAddComplete: NotesAddListener, private val listingId: String) : Callback<String> {
        override fun onResponse(call: Call<String>, response: Response<String>) {
            // A null body ends here: nothing is stored, but onAddFinished is still called.
            val noteString = response.body() ?: run {
                notesAddComplete.onAddFinished()
                return
            }

            val note = Note()
            note.listingId = listingId
            // The stored text is the response body, not the text that was sent.
            note.note = noteString

            val notes = ArrayList<Note>()
            notes.add(note)

            // A one-element list, so only this listing's note is handed to the DAO.
            EvteVikDao.getInstance(AppContext.getInstance()).replaceTableRows(notes)

            notesAddComplete.onAddFinished()
        }

        override fun onFailure(call: Call<String>, t: Throwable) {
            ErrorLogger.logException(t)
            notesAddComplete.onAddFinished()
            Log.e("Add Notes Failed", t.message ?: "Error adding notes ")
        }
    }

    class FetchNotesCallback(private val onFailure: (String) -> Unit, private val onSuccess: (ArrayList<Note>) -> Unit) : Callback<ArrayList<Note>> {
        override fun onResponse(call: Call<ArrayList<Note>>, response: Response<ArrayList<Note>>) {
            val notes = response.body()
            if (notes == null) {
                onFailure("An error occurred accessing the server. Please try again.")
            } else {
                // A failed fetch or a null body never reaches clearTable, so those outcomes leave
                // the local rows alone.
                EvteVikDao.getInstance(AppContext.getInstance()).clearTable()

                val filteredNotes = ArrayList<Note>()
                for (note in notes) {
                    // Example: notes with texts "a", "" and "b" give two rows, and the same two go
                    // to onSuccess.
                    if (note.note.isNotEmpty()) {
                        filteredNotes.add(note)
                    }
                }

                EvteVikDao.getInstance(AppContext.getInstance()).replaceTableRows(filteredNotes)

                onSuccess(filteredNotes)
            }
        }

        override fun onFailure(call: Call<ArrayList<Note>>, t: Throwable) {
            // Transport errors hand the throwable's message to onFailure without touching the DAO.
            onFailure(t.message.toString())
        }
    }
}
