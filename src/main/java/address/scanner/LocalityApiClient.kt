/*
 * Retrofit client for the locality service, built on BaseApiService's baseUrl and clientBuilder;
 * fetchStreets returns an unexecuted Call that the caller must enqueue or execute.
 */
package address.scanner

import app.api.BaseApiService
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LocalityApiClient: BaseApiService() {
    private val api: StreetsApi

    companion object LocalityApiCompanion {
        const val RETRY_LIMIT: Int = 8
    }

    init {
        // Retrofit requires the base URL to end in a slash, so that the relative path streets/
        // resolves under locality/.
        api = Retrofit.Builder()
                .baseUrl("$baseUrl/svc/mobile/v1/locality/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(clientBuilder.build())
                .build()
                .create(StreetsApi::class.java)
    }

    fun fetchStreets(tokenObject: JsonObject) : Call<StreetsResponse> {
        return api.fetchStreets(tokenObject)
    }

}
