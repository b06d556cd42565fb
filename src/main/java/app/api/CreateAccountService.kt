package app.api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Creates an account. The reply is read as raw text: a new account's id, or a JSON array of
 * errors.
 */
class CreateAccountService : BaseApiService() {

    interface CreateAccountApi {
        @POST("create")
        fun createAccount(@Body params: JsonObject): Call<String>
    }

    private val api: CreateAccountApi = Retrofit.Builder()
            .baseUrl(baseUrl + "/svc/mobile/v1/myah/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .build()
            .create(CreateAccountApi::class.java)

    fun createAccount(params: JsonObject): Call<String> {
        return api.createAccount(params)
    }
}
