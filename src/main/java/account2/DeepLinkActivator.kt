/*
 * Posts the user id and token from an activation link to the account service's activate endpoint,
 * then reports the outcome through a DeepLinkCallback. Each instance builds its Retrofit service
 * once. activateUser only enqueues the call, so the callback runs later on Retrofit's callback
 * executor.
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
 * Activates a new account with the user id and token of its activation link. The service answers
 * the account's email address.
 */
class DeepLinkActivator : BaseApiService() {

    interface ActivationApi {
        @POST("activate")
        fun activateUser(@Body params: JsonObject): Call<JsonObject>
    }

    private val api: ActivationApi = Retrofit.Builder()
            .baseUrl(baseUrl + "/svc/mobile/v1/myah/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .build()
            .create(ActivationApi::class.java)

    fun activateUser(userId: String, token: String, callback: DeepLinkCallback) {
        val params = JsonObject()
        // The service reads the user id under the key maui.
        params.addProperty("maui", userId)
        params.addProperty("token", token)
        api.activateUser(params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // A missing field, a JSON null or an object gives null here rather than making
                // asString throw.
                val email = response.body()?.get("emailAddress")?.takeIf { it.isJsonPrimitive }?.asString
                // Success needs both a 2xx status and an email. For example, a 200 reply with no
                // emailAddress counts as a failed activation.
                if (response.isSuccessful && email != null) {
                    callback.onEmailSent(email)
                } else {
                    callback.onActivationFailed()
                }
            }

            // Network errors and replies that can't be converted end the same way as a rejected
            // activation.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                callback.onActivationFailed()
            }
        })
    }
}
