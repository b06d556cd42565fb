/*
 * Maps a reply that has no body onto two callbacks. A 2xx status calls success, and any other
 * status passes a fixed message. A network failure passes the throwable's message, or the text
 * "null" when it has none.
 */
package au.com.evtevik.activity.login

import app.logging.ErrorLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TokenCallback(private val successCallback: () -> Unit,
                    private val failureCallback: (String) -> Unit) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        ErrorLogger.logError(t)
        failureCallback(t.message.toString())
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            successCallback()
        } else {
            failureCallback("An error occurred accessing the server. Please try again.")
        }
    }
}
