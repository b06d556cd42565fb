package account2

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Sign-in calls of the account service: login answers the token and user id for the posted
 * credentials; logout ends the session of a token.
 */
interface LoginApi {
    @POST("login")
    fun loginUser(@Body credentials: JsonObject): Call<JsonObject>

    @POST("logout")
    fun logout(@Query("token") token: String): Call<Void>
}
