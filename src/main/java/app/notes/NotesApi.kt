/*
 * Retrofit endpoints that each post a JSON body: fetch returns a list of Note, add returns one
 * string.
 */
package app.notes

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface NotesApi {
    @POST("fetch")
    fun fetchNotesApi(@Body jsonObject: JsonObject): Call<ArrayList<Note>>

    @POST("add")
    fun addNotesApi(@Body tokenObject: JsonObject): Call<String>
}
