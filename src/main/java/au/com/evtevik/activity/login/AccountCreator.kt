/*
 * Sends a sign-up request to a remote service and reduces the HTTP outcome to one
 * onResult(success, error, errorCode) call on a listener the caller supplies. createAccount builds
 * a JSON body from the four inputs, wraps the listener in CreateAccountCallback and enqueues the
 * call, so it returns before any result exists. The wrapper then splits on transport failure, a
 * non-2xx status with or without an error body, a 2xx status with no body, and a 2xx body that is
 * a JSON array or an integer.
 */
package au.com.evtevik.activity.login

import analytics.DateTextUtils
import analytics.JsonUtils
import app.api.CreateAccountService
import au.com.evtevik.model.Error
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import app.logging.ErrorLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AccountCreator {

    companion object {
        fun buildRequestBody(
            firstName: String,
            lastName: String,
            email: String,
            password: String
        ): JsonObject {
            val jsonObject = JsonObject()
            jsonObject.addProperty("firstName", firstName)
            jsonObject.addProperty("lastName", lastName)
            jsonObject.addProperty("username", email)
            jsonObject.addProperty("password", password)
            return jsonObject
        }
    }

    private val api = CreateAccountService()

    fun createAccount(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        callback: AccountCallback
    ) {
        val simpleCreateAlertData =
            CreateAccountCallback(callback)
        val message =
            buildRequestBody(
                firstName,
                lastName,
                email,
                password
            )
        // enqueue runs the request asynchronously, and the listener is reached only through the
        // wrapper's onFailure or onResponse.
        api.createAccount(message).enqueue(simpleCreateAlertData)
    }

    interface AccountCallback {
        fun onResult(success: Boolean, error: String?, errorCode: String?)
    }

    /**
     * Retrofit calls onFailure when no HTTP response was obtained and onResponse for any status
     * code.
     */
    class CreateAccountCallback(private val callback: AccountCallback) : Callback<String> {
        override fun onFailure(call: Call<String>, t: Throwable) {
            ErrorLogger.log(t)
            callback.onResult(false, "Creating account failed", null)
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                // string() reads the error body stream, which can be consumed only once.
                val resultData = errorBody?.string()
                if (resultData != null) {
                    var errorCode: String = ""
                    val error = StringBuilder()
                    // Any parse problem, such as a body that is not a JSON array, is swallowed
                    // while messages gathered before it are kept, so a non-array body yields an
                    // empty message and an empty code; [{"message":"Email
                    // taken","errorCode":"E1"}] gives "Email taken\n" and E1.
                    runCatching {
                        val jsonElement = JsonParser().parse(resultData)
                        val jsonArray = jsonElement.asJsonArray
                        for (index in jsonArray) {
                            val messagei = index.asJsonObject
                            if (messagei.has("message")) {
                                error.append(messagei.get("message").asString)
                                error.append("\n")
                            }
                            if (messagei.has("errorCode")) {
                                // When several entries exist, the last errorCode wins. A string
                                // code "E1" is passed on as E1, without JSON quoting.
                                errorCode = messagei.get("errorCode").let { if (it.isJsonPrimitive) it.asString else it.toString() }
                            }
                        }
                    }
                    callback.onResult(
                        false, error.toString(), errorCode
                    )
                } else {
                    // A missing error body is reported with a null message and the fixed code
                    // "Error".
                    callback.onResult(false, null, "Error")
                }
            } else if (response.body() == null) {
                ErrorLogger.log(Throwable("CreateAccount call failed"))
                // The HTTP status becomes the code, for example "204" when a success status
                // carries no content.
                callback.onResult(false, "CreateAccount call failed", response.code().toString())
            } else {
                // A successful body is either a JSON array of errors or an integer
                val resultData = response.body()
                if (resultData != null) {
                    val gson = Gson()
                    if (JsonUtils.isJsonArray(resultData)) {
                        val jsonElement = JsonParser().parse(resultData)
                        val jsonArray = jsonElement.asJsonArray
                        val errors = arrayListOf<Error>()
                        for (jsonEl in jsonArray) {
                            errors.add(gson.fromJson(jsonEl, Error::class.java))
                        }
                        // Gson parses each element into Error, but success depends only on the
                        // count: "[]" succeeds, and any entry reports failure with a null message
                        // and code.
                        callback.onResult(jsonArray.size() < 1, null, null)
                    } else if (DateTextUtils.isInteger(resultData)) {
                        // A numeric body such as "1042" counts as success; text that is neither an
                        // array nor an integer reaches no branch, so the listener is not called.
                        callback.onResult(true, null, null)
                    }
                }
            }
        }

    }

}
