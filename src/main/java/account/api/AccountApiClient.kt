/*
 * Builds one Retrofit service, on first use, for the My account endpoints under the account path
 * of baseUrl. Each method posts a map of string fields as a Gson JSON body and suspends until the
 * decoded reply arrives, so callers run it from a coroutine.
 */
package account.api

import app.api.BaseApiService
import au.com.evtevik.activity.more.myaccount.model.AccountResponse
import au.com.evtevik.activity.more.myaccount.model.UserResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The account service of My account: each call posts the user's token and the fields that it
 * changes.
 */
object AccountApiClient : BaseApiService() {

    /**
     * Keeps Kotlin from writing wildcard generic types into these method signatures, because
     * Retrofit refuses parameter types that contain wildcards.
     */
    @JvmSuppressWildcards
    interface AccountApi {
        @POST("details")
        suspend fun getAccountDetails(@Body request: Map<String, String?>): UserResponse

        @POST("update")
        suspend fun updateAccountDetails(@Body request: Map<String, String?>): AccountResponse

        @POST("changeemail")
        suspend fun changeEmailAddress(@Body request: Map<String, String?>): AccountResponse

        @POST("changepassword")
        suspend fun changePassword(@Body request: Map<String, String?>): AccountResponse

        /**
         * Wrapping the reply in Response lets the caller read the status code, and Unit means no
         * body is decoded.
         */
        @POST("delete")
        suspend fun deleteAccount(@Body request: Map<String, String?>): Response<Unit>
    }

    /**
     * Built on first access and then reused. The base URL ends in a slash, which Retrofit needs to
     * resolve the relative paths above.
     */
    val accountApi: AccountApi by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl + "/svc/mobile/v1/myah/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .build()
            .create(AccountApi::class.java)
    }
}
