/*
 * Exposes the single EuCheckService call, checkEu, through a Retrofit client built per instance on
 * the svc path of the BaseApiService address. The caller receives an unsent Call that yields a
 * JsonObject.
 */
package app.api

import app.gdpr.EuCheckService
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class EuCheckClient : BaseApiService() {

    private val api: EuCheckService = Retrofit.Builder()
            .baseUrl(baseUrl + "/svc/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .build()
            .create(EuCheckService::class.java)

    fun checkEuStatus(): Call<JsonObject> {
        return api.checkEu()
    }
}
