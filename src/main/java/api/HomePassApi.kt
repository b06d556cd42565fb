package api

import app.api.BaseApiService
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Books a private inspection slot for a listing: the posted body holds the visitor's name, email,
 * mobile, optional postcode and the preferred start and end times. A 200 answer means booked.
 */
class HomePassApi : BaseApiService() {

    private interface Endpoints {
        @POST("{listingId}/book")
        fun bookInspection(@Path("listingId") listingId: String, @Body booking: JsonObject): Call<Void>
    }

    private val api: Endpoints = Retrofit.Builder()
        .baseUrl("$baseUrl/svc/mobile/v1/homepass/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(clientBuilder.build())
        .build()
        .create(Endpoints::class.java)

    fun bookInspection(listingId: String, booking: JsonObject): Call<Void> = api.bookInspection(listingId, booking)
}
