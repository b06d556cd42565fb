/*
 * Wraps the login and logout endpoints in a Retrofit interface built once per instance on the base
 * URL plus the account path. Each method hands back an unexecuted Call that the caller must
 * execute or enqueue.
 */
package app.api

import account2.LoginApi
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AccountService : BaseApiService() {

    /**
     * Runs after the base class constructor, so baseUrl and clientBuilder are already set. The
     * path ends in a slash because Retrofit rejects base URLs whose path does not end with one.
     */
    private val api: LoginApi = Retrofit.Builder()
            .baseUrl(baseUrl + "/svc/mobile/v1/myah/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .build()
            .create(LoginApi::class.java)

    fun loginUser(jsonObject: JsonObject): Call<JsonObject> {
        return api.loginUser(jsonObject)
    }

    fun logout(token: String): Call<Void> {
        return api.logout(token)
    }

    companion object
}
