/*
 * Forwards a JSON params object to AppraisalEnquiryApi through a Retrofit client rooted at the svc
 * path of the BaseApiService address, and Gson reads the reply into a JsonObject.
 */
package app.api

import com.google.gson.JsonObject
import enquiry.AppraisalEnquiryApi
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AppraisalEnquiryService : BaseApiService() {

    private val api: AppraisalEnquiryApi = Retrofit.Builder()
            .baseUrl(baseUrl + "/svc/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .build()
            .create(AppraisalEnquiryApi::class.java)

    fun sendEnquiryAppraisal(params: JsonObject): Call<JsonObject> {
        return api.sendEnquiryAppraisalRequest(params)
    }
}
