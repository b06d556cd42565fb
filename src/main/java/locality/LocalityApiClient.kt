/*
 * Builds a Retrofit client with Gson conversion, rooted at the inherited base URL plus the
 * locality web-service path. It exposes the POST lookup as a call that the caller must enqueue or
 * execute.
 */
package locality

import app.api.BaseApiService

import com.google.gson.JsonArray

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LocalityApiClient : BaseApiService() {
    private val service: LocalityService

    init {

        val builder = Retrofit.Builder()
                .baseUrl(baseUrl + "/wsvc/locality/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(clientBuilder.build())
                .client(clientBuilder.build())
        // Create an instance of our APIService API interface.
        val retrofit = builder.build()
        service = retrofit.create(LocalityService::class.java)
    }

    /**
     * Returns an unstarted call, so no request is sent until the caller enqueues or executes it.
     */
    fun fetchLocalities(jsonArray: JsonArray): Call<JsonArray> {
        return service.lookupForLocality(jsonArray)
    }

    companion object

}
