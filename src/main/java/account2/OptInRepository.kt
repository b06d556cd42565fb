/*
 * Sends the user's marketing opt-in choice, with their username and token, to the optin endpoint
 * and reports a boolean through OptInCallback. Only the status matters, so the reply is typed Void
 * and no body is decoded.
 */
package account2

import app.api.BaseApiService
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Saves whether the signed-in user consents to marketing (the GDPR opt-in) with the account
 * service.
 */
class OptInRepository : BaseApiService() {

    interface OptInCallback {
        /** true when the service saved the choice. */
        fun onResult(result: Boolean)
    }

    interface OptInApi {
        @POST("optin")
        fun updateOptIn(@Body params: JsonObject): Call<Void>
    }

    private val api: OptInApi = Retrofit.Builder()
            .baseUrl(baseUrl + "/svc/mobile/v1/myah/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .build()
            .create(OptInApi::class.java)

    fun updateOptIn(username: String, token: String, optIn: Boolean, callback: OptInCallback) {
        val params = JsonObject()
        params.addProperty("username", username)
        params.addProperty("token", token)
        // Sent as a JSON boolean, not a string.
        params.addProperty("optIn", optIn)
        api.updateOptIn(params).enqueue(object : Callback<Void> {
            // Any 2xx status gives true. Any other status, such as 401, gives false.
            override fun onResponse(call: Call<Void>, response: Response<Void>) = callback.onResult(response.isSuccessful)

            // A network failure also gives false, so the callback can't tell a failed send from a
            // refusal.
            override fun onFailure(call: Call<Void>, t: Throwable) = callback.onResult(false)
        })
    }
}
