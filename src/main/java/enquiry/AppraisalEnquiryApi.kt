/*
 * Declares a Retrofit POST that sends a JSON body to the appraisal contact endpoint.
 */
package enquiry

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AppraisalEnquiryApi {

    @POST("appraisal/contact")
    fun sendEnquiryAppraisalRequest(@Body parsedObject: JsonObject): Call<JsonObject>

}
