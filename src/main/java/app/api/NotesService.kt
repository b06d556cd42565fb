/*
 * Wraps the notes endpoints. Adding a note yields a plain String body, while fetching yields a
 * list of Note objects decoded by Gson.
 */
package app.api

import app.notes.Note
import app.notes.NotesApi
import com.google.gson.JsonObject
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class NotesService : BaseApiService() {

    /**
     * Retrofit asks converters in the order they were added, so the scalars converter must come
     * first to read the String response of addNotes. Gson, added after it, handles the JsonObject
     * bodies and the Note list.
     */
    private val api: NotesApi = Retrofit.Builder()
            .baseUrl(baseUrl + "/svc/mobile/v1/notes/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .build()
            .create(NotesApi::class.java)

    fun addNotes(tokenObject: JsonObject): Call<String> {
        return api.addNotesApi(tokenObject)
    }

    fun fetchNotes(tokenObject: JsonObject): Call<ArrayList<Note>> {
        return api.fetchNotesApi(tokenObject)
    }

    companion object
}
