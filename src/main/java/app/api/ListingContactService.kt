/*
 * Routes contact requests to EnquiryContactApi through a Retrofit client on the listing path of
 * the BaseApiService address. There is one method for an agency and one each for development,
 * rent, sale and share. The four agent methods also pass an id through unchanged, and every method
 * returns an unsent Call.
 */
package app.api

import com.google.gson.JsonObject
import enquiry.EnquiryContactApi
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ListingContactService : BaseApiService() {

    private val api: EnquiryContactApi = Retrofit.Builder()
            .baseUrl(baseUrl + "/svc/listing/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .build()
            .create(EnquiryContactApi::class.java)

    /**
     * Unlike the agent methods, this one takes no id.
     */
    fun contactAgency(params: JsonObject): Call<JsonObject> = api.contactAgency(params)

    fun contactDevelopmentAgent(id: String, params: JsonObject): Call<JsonObject> =
            api.contactAgentForDevelopmentProperty(id, params)

    fun contactRentAgent(id: String, params: JsonObject): Call<JsonObject> = api.contactAgentForRentProperty(id, params)

    fun contactSaleAgent(id: String, params: JsonObject): Call<JsonObject> = api.contactAgentForSaleProperty(id, params)

    fun contactShareAgent(id: String, params: JsonObject): Call<JsonObject> = api.contactAgentForShareProperty(id, params)
}
