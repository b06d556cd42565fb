/*
 * Declares Retrofit POST endpoints for agency profile enquiries and for listing enquiries, with
 * one endpoint per listing kind.
 */
package enquiry

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface EnquiryContactApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base URL and
     * drop any base path. The listing endpoints below have no slash and resolve relative to the
     * base URL.
     */
    @POST("/svc/enquiry/contact")
    fun contactAgency(@Body parsedObject: JsonObject): Call<JsonObject>

    /**
     * The listing id fills the {id} segment, and Retrofit URL-encodes it by default.
     */
    @POST("development/{id}/contact")
    fun contactAgentForDevelopmentProperty(@Path("id") id: String, @Body params: JsonObject): Call<JsonObject>

    @POST("rent/{id}/contact")
    fun contactAgentForRentProperty(@Path("id") id: String, @Body params: JsonObject): Call<JsonObject>

    @POST("sale/{id}/contact")
    fun contactAgentForSaleProperty(@Path("id") id: String, @Body params: JsonObject): Call<JsonObject>

    @POST("share/{id}/contact")
    fun contactAgentForShareProperty(@Path("id") id: String, @Body params: JsonObject): Call<JsonObject>
}
