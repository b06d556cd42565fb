/*
 * Builds, once per instance, a Retrofit client for the inspectionplanner interface imported here
 * as AdditionalDataApi, rooted at the v1 mobile path of the BaseApiService address.
 */
package app.api

import au.com.evtevik.inspectionplanner.AdditionalDataResponse
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import au.com.evtevik.inspectionplanner.AdditionalDataService as AdditionalDataApi

/**
 * Fetches the signed-in user's watchlist, inspections and notes in one request.
 */
class AdditionalDataService : BaseApiService() {

    private val api: AdditionalDataApi = Retrofit.Builder()
            .baseUrl(baseUrl + "/svc/mobile/v1/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .build()
            .create(AdditionalDataApi::class.java)

    /**
     * Passes cookie through unchanged and returns an unsent Call.
     */
    fun fetchAdditionalData(cookie: String): Call<AdditionalDataResponse> {
        return api.getAdditionalData(cookie)
    }
}
