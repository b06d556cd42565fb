/*
 * Posts a JSON body holding one email address to a remote service and reports a single true or
 * false to a listener the caller supplies. checkEmail builds the body, wraps the listener in
 * EmailCheckResponseCallback and enqueues the call asynchronously. The wrapper decides the outcome
 * once the response or failure arrives.
 */
package au.com.evtevik.activity.login

import app.api.ActivationEmailService
import com.google.gson.JsonObject
import app.logging.ErrorLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmailAvailabilityChecker {

    companion object {
        fun buildRequestBody(
            emailAddress: String
        ): JsonObject {
            val jsonObject = JsonObject()
            jsonObject.addProperty("email", emailAddress)
            return jsonObject
        }
    }

    private val api = ActivationEmailService()

    fun checkEmail(
        callback: EmailCheckCallback,
        emailAddress: String
    ) {
        val responseCallback = EmailCheckResponseCallback(callback)
        val message =
            buildRequestBody(emailAddress)
        api.resendActivationEmail(message).enqueue(responseCallback)
    }

    interface EmailCheckCallback {
        fun onEmailChecked(success: Boolean)
    }

    class EmailCheckResponseCallback(private val callback: EmailCheckCallback) : Callback<Void> {
        override fun onFailure(call: Call<Void>, t: Throwable) {
            ErrorLogger.log(t)
            callback.onEmailChecked(false)
        }

        /**
         * The result is true only for a success status with a null body; a non-success status, a
         * non-null body or a logged transport failure all report false.
         */
        override fun onResponse(call: Call<Void>, response: Response<Void>) {
            if (!response.isSuccessful) {
                callback.onEmailChecked(false)
            } else if(response.body() == null) {
                callback.onEmailChecked(true)
            } else {
                callback.onEmailChecked(false)
            }
        }
    }


}
