/*
 * Posts an email address to the forgotpassword endpoint and passes the outcome to a lambda. The
 * reply body is ignored as Void, and the lambda runs later on Retrofit's callback executor.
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
 * Asks the account service to email a password reset link.
 */
class PasswordRepository : BaseApiService() {

    interface PasswordApi {
        @POST("forgotpassword")
        fun requestPasswordReset(@Body params: JsonObject): Call<Void>
    }

    private val api: PasswordApi = Retrofit.Builder()
            .baseUrl(baseUrl + "/svc/mobile/v1/myah/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .build()
            .create(PasswordApi::class.java)

    /** onResult gets true when the service accepted the address. */
    fun requestPasswordReset(email: String, onResult: (Boolean) -> Unit) {
        val params = JsonObject()
        params.addProperty("email", email)
        api.requestPasswordReset(params).enqueue(object : Callback<Void> {
            // A 2xx status means the service accepted the address. Any other status, such as 404,
            // gives false.
            override fun onResponse(call: Call<Void>, response: Response<Void>) = onResult(response.isSuccessful)

            // A network failure gives false as well, the same as a refusal.
            override fun onFailure(call: Call<Void>, t: Throwable) = onResult(false)
        })
    }
}
