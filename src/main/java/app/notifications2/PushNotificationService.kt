/*
 * Wraps the notification and device-registration endpoints of ObdaVikService in one singleton.
 * Each public method builds a JSON body carrying a user token, enqueues an asynchronous Retrofit
 * call, and hands the result to a nested Callback class. That class turns it into success or
 * failure lambdas, or into ObdaVikViewCallback calls. Several methods check AppPreferences first
 * and return silently when the user is logged out, so their callbacks never run. updateDeviceToken
 * chains fetchDevices into registerDevice and removeDeviceToken to bring the server's entries for
 * this device name in line with the current token.
 */
package app.notifications2

import analytics.DeviceNameHelper
import analytics.AppPreferences
import analytics.UiUtils
import analytics2.AnalyticsLogger
import analytics2.AnalyticsProvider
import analytics2.AnalyticsTracker
import analytics2.HitType
import android.util.Log
import androidx.fragment.app.FragmentManager
import app.logging.ErrorLogger
import app.obdavik.ObdaVik
import app.obdavik.ObdaVikService
import app.obdavik.ObdaVikListResponse
import au.com.evtevik.AppContext
import au.com.evtevik.model.PushNotificationDevice
import au.com.evtevik.obdavik.ObdaVikViewCallback
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object PushNotificationService {
    /**
     * Exposed to Java as a static getter; used as the log tag by the nested callbacks and by
     * updateDeviceToken.
     */
    @JvmStatic
    val tag = PushNotificationService::class.simpleName
    /**
     * This one service instance is used by every call except fetchNotifications, which creates its
     * own.
     */
    private val api = ObdaVikService()

    //Takes a list of push notification IDs must build the body JSON object to send to the server
    private fun buildNotificationsBody(notificationIds: ArrayList<String>): JsonObject {
        // Uses the token of the user stored in preferences rather than a caller-supplied one, so
        // the body carries whichever session is stored at call time.
        val uac = AppPreferences.getInstance(AppContext.getInstance()).user
        return JsonObject().apply {
            addProperty("token", uac.token)
            // Ids are copied in list order, with duplicates kept, producing {"token": ...,
            // "notifications": [id1, id2]}.
            val notifications = JsonArray()
            for (id in notificationIds) notifications.add(id)
            add("notifications", notifications)
        }
    }


    fun registerDevice(
        userToken: String,
        deviceToken: String,
        deviceName: String,
        onSuccess: () -> Unit,
        onFailure: (e: String) -> Unit,
    ) {
        val requestBody = JsonObject().apply {
            addProperty("token", userToken)
            addProperty("deviceName", deviceName)
            addProperty("deviceToken", deviceToken)
        }

        // The body is built first, but when logged out nothing is sent and neither onSuccess nor
        // onFailure is invoked.
        if (!AppPreferences.getInstance(AppContext.getInstance()).isLoggedIn) return
        api.addDeviceForNotifications(requestBody).enqueue(RegisterDeviceCallback(onSuccess, onFailure))
    }


    fun fetchNotifications(
        token: String,
        onSuccess: (notifications: ArrayList<ObdaVik>) -> Unit,
        onFailure: (e: String) -> Unit,
    ) {
        val body = JsonObject().apply { addProperty("token", token) }
        // An error status still reaches onSuccess, as an empty list; onFailure runs only when the
        // request itself fails.
        ObdaVikService().fetchNotifications(body).enqueue(FetchNotificationsCallback(onSuccess, onFailure))
    }


    fun fetchDevices(
        token: String,
        onSuccess: (devices: ArrayList<PushNotificationDevice>) -> Unit,
        onFailure: (e: String) -> Unit,
    ) {
        val body = JsonObject().apply { addProperty("token", token) }
        // FetchDevicesCallback parses the response into PushNotificationDevice objects before
        // calling onSuccess.
        api.fetchObdaVik(body).enqueue(FetchDevicesCallback(onSuccess, onFailure))
    }


    fun deleteNotifications(
        fragmentManager: FragmentManager,
        alertIds: ArrayList<String>,
        obdaVikViewCallback: ObdaVikViewCallback
    ) {
        if (!AppPreferences.getInstance(AppContext.getInstance()).isLoggedIn) return
        // Both callback paths dismiss this dialog, so it stays up only while the request is in
        // flight.
        UiUtils.showLoadingDialog(fragmentManager)
        api.deleteNotifications(buildNotificationsBody(alertIds)).enqueue(
            DeleteNotificationsCallback(fragmentManager, obdaVikViewCallback, alertIds)
        )
    }

    /**
     * Reports back only on a successful response with a body, passing the same ids that were
     * requested. Failures are logged, and the view callback is not called.
     */
    class DeleteNotificationsCallback(
        private val fragmentManager: FragmentManager,
        private val obdaVikViewCallback: ObdaVikViewCallback,
        private val alertIds: ArrayList<String>
    ) : Callback<JsonObject> {
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            UiUtils.dismissLoadingDialog(fragmentManager)
            ErrorLogger.report(Throwable("Notifications delete failed"))
        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            UiUtils.dismissLoadingDialog(fragmentManager)

            if (!response.isSuccessful) {
                ErrorLogger.report(Throwable("Notifications delete failed"))
                return
            }
            if (response.body() != null) {
                obdaVikViewCallback.onSuggestionsLoaded(alertIds)
            }
        }
    }


    fun markNotificationSeen(notificationId: String, obdaVikViewCallback: ObdaVikViewCallback) {
        if (!AppPreferences.getInstance(AppContext.getInstance()).isLoggedIn) return

        val callback = MarkSeenCallback(notificationId, obdaVikViewCallback)
        // Sends a one-element id list through the shared body builder.
        api.markNotificationsSeen(buildNotificationsBody(arrayListOf(notificationId))).enqueue(callback)
    }

    /**
     * Turns the mark-seen response into a single ObdaVik, or null, for the view. Error statuses
     * and transport failures are only logged, so the view callback is not called in those cases.
     */
    class MarkSeenCallback(
        private val notificationId: String,
        private val obdaVikViewCallback: ObdaVikViewCallback
    ) : Callback<JsonObject> {
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            val msg = "Notifications seen failed $notificationId"
            ErrorLogger.report(Throwable(msg))
            Log.e("Notificationsseenfailed", notificationId)
        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (!response.isSuccessful) {
                val msg = "Notifications seen failed $notificationId"
                ErrorLogger.report(Throwable(msg))
                return
            }
            if (response.body() == null) {
                obdaVikViewCallback.onNotificationReceived(null)
                return
            }
            response.body()?.let {
                val notifications = it["notifications"]
                // Only the first element of the "notifications" array is used; a missing,
                // non-array or empty field yields null. That element must be a JSON object, since
                // Gson's asJsonObject throws otherwise.
                val notification = if (notifications != null && notifications.isJsonArray && notifications.asJsonArray.size() > 0) {
                    notifications.asJsonArray[0]
                } else {
                    null
                }
                if (notification != null) {
                    obdaVikViewCallback.onNotificationReceived(ObdaVik(notification.asJsonObject))
                } else {
                    obdaVikViewCallback.onNotificationReceived(null)
                }
            }
        }
    }


    fun removeDeviceToken(
        userToken: String,
        deviceToken: String,
        onSuccess: () -> Unit,
        onFailure: (e: String) -> Unit,
    ) {
        val body = JsonObject().apply {
            addProperty("token", userToken)
            addProperty("deviceToken", deviceToken)
        }
        // When logged out, returns without sending anything and without invoking either callback.
        if (!AppPreferences.getInstance(AppContext.getInstance()).isLoggedIn) return
        api.removeDeviceForNotifications(body).enqueue(RemoveDeviceTokenCallback(onSuccess, onFailure))

    }


    fun updateDeviceToken(token: String) {
        // Returns quietly when there is no application context or no stored user.
        val context = AppContext.getInstance() ?: return
        val uac = AppPreferences.getInstance(context).user
        if (uac == null) return
        val userToken = uac.token
        fetchDevices(
            userToken,
            onSuccess = { devices: ArrayList<PushNotificationDevice> ->
                val deviceName = DeviceNameHelper.getDeviceName(context)
                var addToken: Boolean = true
                val removeTokens = ArrayList<String>()

                //Add all tokens that aren't valid to a queue for deletion
                //And check if our current token is valid
                devices.filter { it.name == deviceName }.forEach { device ->
                    val tokenInUse = token == device.token
                    // Only entries whose name equals this device's name are considered. For
                    // example, devices Pixel/t1, Pixel/t2 and Tablet/t3 with current token t2 on a
                    // Pixel queue t1 for removal, skip registration and leave t3 untouched.
                    if (!tokenInUse) {
                        removeTokens.add(device.token)
                    } else {
                        //Currently stored token is the same as the one for this device so
                        //we shouldn't add a new one
                        addToken = false
                    }
                }

                if (addToken) {
                    // Registration and the removals below are enqueued independently, so their
                    // completion order is not fixed. Each still passes through the login check
                    // inside the called method.
                    registerDevice(userToken, token, deviceName,
                        onSuccess = {
                            AnalyticsTracker.trackPushNotification("Adding new Firebase Device token for $deviceName ")
                        },
                        onFailure = { err ->
                            ErrorLogger.log(Log.ERROR, tag, "Add Device token failed: Error: ${err}")
                        }
                    )
                }

                if (removeTokens.isNotEmpty()) {
                    AnalyticsTracker.trackPushNotification("Removing Old Firebase Device tokens ( ${removeTokens.size} for $deviceName ) ")
                    for (oldToken in removeTokens) {
                        // Each stale token gets its own request, so a failure is logged for that
                        // token alone and does not stop the others.
                        removeDeviceToken(userToken, oldToken,
                            onSuccess = {
                                AnalyticsLogger(context).logEvent(AnalyticsProvider.AH, HitType.CODE, "removed token $oldToken", null)
                            },
                            onFailure = { err ->
                                ErrorLogger.log(Log.ERROR, tag, "Could not remove token ${oldToken} Error: ${err}")
                            }
                        )
                    }
                }
            },
            onFailure = { err ->
                ErrorLogger.log(Log.ERROR, tag, "update(deviceToken  Error: $err )")
            }
        )
    }


    //region Callbacks
    class FetchNotificationsCallback(
        private val onSuccess: (notifications: ArrayList<ObdaVik>) -> Unit,
        private val onFailure: (e: String) -> Unit,
    ) : Callback<JsonObject> {
        /**
         * Passes the throwable's message, which becomes the text "null" when the message is
         * absent.
         */
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            onFailure.invoke(t.message.toString())
        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) {
                val body = response.body()
                // A successful response without a body is treated as having no notifications.
                if (body == null) {
                    onSuccess(ArrayList())
                    return
                }

                val list = ArrayList<ObdaVik>()
                body["notifications"]?.let {
                    if (it.isJsonArray) {
                        for (n in it.asJsonArray) {
                            // Entries for which ObdaVik.fromJson returns null are dropped; every
                            // array element must be a JSON object.
                            ObdaVik.fromJson(n.asJsonObject)?.let { alert ->
                                list.add(alert)
                            }
                        }
                    }
                }
                onSuccess.invoke(list)
            } else {
                // Error statuses reach onSuccess as an empty list and are logged, rather than
                // being routed to onFailure.
                onSuccess.invoke(ArrayList())

                ErrorLogger.log(Log.ERROR, tag, "Notification fetch failed")
            }
        }
    }


    /**
     * Maps the device-list response to PushNotificationDevice objects; a missing body or device
     * array is treated as an empty list.
     */
    class FetchDevicesCallback(
        private val onSuccess: (devices: ArrayList<PushNotificationDevice>) -> Unit,
        private val onFailure: (e: String) -> Unit,
    ) : Callback<ObdaVikListResponse> {
        override fun onFailure(call: Call<ObdaVikListResponse>, t: Throwable) {
            // The same message is handed to the caller and also logged under the service tag.
            onFailure.invoke(t.message.toString())
            ErrorLogger.log(Log.ERROR, tag, t.message.toString())
        }

        override fun onResponse(call: Call<ObdaVikListResponse>, response: Response<ObdaVikListResponse>) {
            if (response.isSuccessful) {
                val deviceData = response.body()?.pushNotificationDevices ?: JsonArray()
                val propertyAlerts = ArrayList<PushNotificationDevice>()
                // An empty device list goes to onSuccess as an empty list.
                if (!deviceData.isEmpty) {
                    for (p in deviceData) {
                        // Each array element is deserialized with a fresh Gson instance.
                        val alert = Gson().fromJson<PushNotificationDevice>(
                            p, PushNotificationDevice::class.java
                        )
                        propertyAlerts.add(alert)
                    }
                    onSuccess.invoke(propertyAlerts)
                } else {
                    onSuccess.invoke(propertyAlerts)
                }
            } else {
                // Only error statuses use this fixed message; transport failures pass the
                // throwable's message instead.
                onFailure.invoke("An error occurred accessing the server. Please try again.")
            }
        }
    }


    class RegisterDeviceCallback(
        private val onSuccess: () -> Unit,
        private val onFailure: (e: String) -> Unit,
    ) : Callback<Void?> {
        override fun onFailure(call: Call<Void?>, t: Throwable) {
            // A null throwable message arrives at the caller as the text "null".
            onFailure(t.message.toString())
        }

        override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
            // Only a successful HTTP status counts as success; error statuses and transport
            // failures reach onFailure.
            if (response.isSuccessful) {
                onSuccess()
            } else {
                onFailure("HTTP ${response.code()}")
            }
        }
    }


    class RemoveDeviceTokenCallback(
        private val onSuccess: () -> Unit,
        private val onFailure: (e: String) -> Unit,
    ) : Callback<Void?> {
        override fun onFailure(call: Call<Void?>, t: Throwable) {
            // The caller gets the throwable's message, while the log line carries a fixed text.
            onFailure.invoke(t.message.toString())
            ErrorLogger.log(Log.ERROR, tag, "Add property alerts notifications failed")
        }

        override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
            // Any HTTP response counts as success here; only transport failures reach
            // onFailure.
            onSuccess()
        }
    }
    //endregion
}
