/*
 * Builds a Gson-backed Retrofit client for the locality service and exposes its search endpoint as
 * a call that has not run yet.
 */
package address.scanner

import app.api.BaseApiService
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LocationApiClient : BaseApiService() {

    /**
     * The trailing slash makes Retrofit append searchbycriteria to this path instead of replacing
     * its last segment.
     */
    private val api: LocationApi = Retrofit.Builder()
        .baseUrl("$baseUrl/svc/locality/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(clientBuilder.build())
        .build()
        .create(LocationApi::class.java)

    fun fetchLocation(params: JsonObject) : Call<JsonArray> {
        return api.fetchLocationFromBackEnd(params)
    }

    companion object LocationApiCompanion
}
