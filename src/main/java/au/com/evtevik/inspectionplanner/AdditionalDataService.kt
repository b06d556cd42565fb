/*
 * Retrofit call that POSTs to identity asking for watchlist, inspections and notes data, sending
 * the given string as the Cookie header.
 */
package au.com.evtevik.inspectionplanner

import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST

interface AdditionalDataService {
    @POST("identity?additionalData=watchlist&additionalData=inspections&additionalData=notes")
    fun getAdditionalData(@Header("Cookie") cookie: String): Call<AdditionalDataResponse>
}
