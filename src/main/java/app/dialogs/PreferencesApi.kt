/*
 * Retrofit interface for the two preference endpoints, both posting a raw JSON body and returning
 * a raw JSON object.
 */
package app.dialogs

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface PreferencesApi {
    @POST("/wsvc/mobile/v1/preferences/fetch")
    fun doPreferencesFetch(@Body params: JsonObject): Call<JsonObject>

    @POST("/wsvc/mobile/v1/preferences/merge")
    fun doPreferencesPush(@Body params: JsonObject): Call<JsonObject>
}
