/*
 * Fetches and pushes user preferences as raw JsonObject payloads through a Retrofit interface
 * rooted directly at the base URL, with no service path appended here.
 */
package app.api

import app.dialogs.PreferencesApi
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PreferencesService : BaseApiService() {

    private val api: PreferencesApi = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .build()
            .create(PreferencesApi::class.java)

    /**
     * Returns the Call unexecuted, so the caller chooses whether to run it synchronously or
     * enqueue it.
     */
    fun fetchPreferences(param: JsonObject): Call<JsonObject> {
        return api.doPreferencesFetch(param)
    }

    fun pushPreferences(param: JsonObject): Call<JsonObject> {
        return api.doPreferencesPush(param)
    }
}
