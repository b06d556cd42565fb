/*
 * Declares a Retrofit GET on is-eu/ that returns the raw JSON body.
 */
package app.gdpr

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET

interface EuCheckService {

    @GET("is-eu/")
    fun checkEu(): Call<JsonObject>
}
