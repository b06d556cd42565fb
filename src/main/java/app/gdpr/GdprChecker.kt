/*
 * Asks a server asynchronously whether the user is in the EU and stores the answer in GDPRManager.
 * Analytics is started only when the stored status says non-EU, and the optional listener receives
 * the result. A failed request is logged and treated as non-EU, but analytics is not started on
 * that path.
 */
package app.gdpr

import app.api.EuCheckClient
import app.logging.ErrorLogger
import au.com.evtevik.AppContext
import au.com.evtevik.EuStatusListener
import au.com.evtevik.model.GDPRManager
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GdprChecker {

    // Asks the server whether the user is in the EU
    fun checkIsInEu(listener: EuStatusListener?) {
        val service = EuCheckClient()
        service.checkEuStatus().enqueue(EuCheckCallback(listener))
    }

    class EuCheckCallback(private val listener: EuStatusListener?): Callback<JsonObject> {

        /**
         * A null body leaves the stored status unchanged and does not call the listener. The
         * analytics check reads the status back from GDPRManager after storing it, rather than
         * using isEu directly.
         */
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            response.body()?.let { jsonObject ->
                val isEu = jsonObject["euroZone"].asBoolean
                GDPRManager.getInstance().setIsInEu(AppContext.getInstance(), isEu)
                if (!GDPRManager.getInstance().isEu) {
                    AppContext.getInstance().initAnalytics()
                }
                listener?.onEuStatusChanged(isEu)
            }
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            ErrorLogger.logError(t)
            GDPRManager.getInstance().setIsInEu(AppContext.getInstance(), false)
            listener?.onEuStatusChanged(false)
        }
    }
}
