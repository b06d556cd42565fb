/*
 * Handles the server's reply to the login request. A failed call, a non-2xx status, a missing
 * body, or a body whose parsed token is null or empty each reports failure to the LoginCallback.
 * On a usable reply it records the account and starts an inspection sync, then fetches
 * notification preferences. However that fetch ends, it clears the data manager, stores the login
 * details, starts the inspection planner and reports success.
 */
package au.com.evtevik.activity.login

import analytics.AccountHelper
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.dialogs.NotificationPreferences
import app.inspection2.InspectionSyncer
import app.logging.ErrorLogger
import au.com.evtevik.AppContext
import au.com.evtevik.model.LoginModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginResponseCallback(private val callback: LoginService.LoginCallback,
                            private val context: Context, private val userName: String): Callback<JsonObject> {

    /**
     * Network or conversion failure reports failure with a null message, unlike the other failure
     * paths, which pass "Error logging in".
     */
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        ErrorLogger.logError(t)
        callback.onLoginResult(false, null, -1)
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (!response.isSuccessful) {
            ErrorLogger.logError(Throwable("Login Details failed"))
            callback.onLoginResult(false, "Error logging in", -1)
            return
        }
        if (response.body() == null) {
            ErrorLogger.logError(Throwable("Login Details failed"))
            callback.onLoginResult(false, "Error logging in", -1)
            return
        }
        val jsonLoginModel = response.body()
        jsonLoginModel?.let { body ->
            val gson = Gson()
            val loginModel = gson.fromJson(body.asJsonObject, LoginModel::class.java)
            if (loginModel?.token.isNullOrEmpty()) {
                callback.onLoginResult(false, "Error logging in", -1)
                return
            }
            AccountHelper.onLogin(context, loginModel, userName)
            // Precondition: context must be a FragmentActivity, or this cast throws
            // ClassCastException before the sync and the preference fetch start.
            val activity = context as FragmentActivity
            val inspectionSyncer = InspectionSyncer(activity)
            inspectionSyncer.sync()
            val token = loginModel.token
            val notificationPreferences = NotificationPreferences()
            // Both lambdas do the same work, so the login result does not depend on the
            // preferences fetch. The data manager is cleared before the fresh details are written,
            // and the callback fires last.
            notificationPreferences.fetchPreferences(token, ArrayList(), {
                AppContext.getInstance().dataManager.clear()
                LoginService.applyLoginDetails(context, body.asJsonObject)
                val inspectionPlanner = AppContext.getInstance().inspectionPlanner
                inspectionPlanner.start(context)
                callback.onLoginResult(true, null, -1)
            }, {
                // Fetching the notification preferences failed; the login still succeeds
                AppContext.getInstance().dataManager.clear()
                LoginService.applyLoginDetails(context, body.asJsonObject)
                val inspectionPlanner = AppContext.getInstance().inspectionPlanner
                inspectionPlanner.start(context)
                callback.onLoginResult(true, null, -1)
            })
            return
        }
    }
}
