/*
 * Holds a Retrofit interface whose one POST resolves against the myah path of the BaseApiService
 * base address. Each instance builds its Retrofit and HTTP client once, when constructed.
 */
package app.api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sends the activation email again to the given address; the reply has no body.
 */
class ActivationEmailService : BaseApiService() {

    interface ActivationEmailApi {
        @POST("resendactivation")
        fun resendActivationEmail(@Body params: JsonObject): Call<Void>
    }

    private val api: ActivationEmailApi = Retrofit.Builder()
            .baseUrl(baseUrl + "/svc/mobile/v1/myah/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .build()
            .create(ActivationEmailApi::class.java)

    /**
     * Returns an unsent Call that the caller must execute or enqueue, and only once.
     */
    fun resendActivationEmail(params: JsonObject): Call<Void> {
        return api.resendActivationEmail(params)
    }
}
