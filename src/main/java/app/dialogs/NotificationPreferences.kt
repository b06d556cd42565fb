/*
 * Keeps the user's notification and communication settings in step between the server and local
 * app preferences. A fetch posts a token and an optional key list, and PreferencesFetchCallback
 * copies each returned flag, the commute list and the checklist into local storage before handing
 * over the raw body. Changing one setting goes through updatePreference, which posts a one-entry
 * preferences object and shows a loading dialog. It writes the local flag and analytics only once
 * the server answers with a 2xx status. Auction results are handled separately as a push topic
 * subscription, and the inspection planner reminder is stored locally only.
 */
package app.dialogs

import android.util.Log
import androidext.getStringList
import analytics.AnalyticsTracking
import analytics.NotificationHelper
import analytics.PreferenceKey
import analytics.AppPreferences
import analytics.UiUtils
import androidx.fragment.app.FragmentActivity
import app.api.PreferencesService
import app.checklist.ChecklistPreferences
import app.logging.ErrorLogger
import au.com.evtevik.AppContext
import au.com.evtevik.StringResources
import au.com.evtevik.activity.auctionresults.NotificationOnboardingDialog.AuctionResultsNotificationCallback
import au.com.evtevik.model.Commute
import auction.results.PanelState
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationPreferences {

    /**
     * Shared service used by updatePreference; fetchPreferences and pushCommutes each build their
     * own PreferencesService instead.
     */
    private val api = PreferencesService()

    /**
     * Reply handler for single-setting pushes. It closes the loading dialog opened by
     * createPreferenceCallback on every outcome and runs success only on a 2xx status, so a failed
     * push leaves the local setting untouched.
     */
    class PreferencesUpdateCallback(private val activity: FragmentActivity, private val success: () -> Unit) :
        Callback<JsonObject> {
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            UiUtils.dismissLoadingDialog(activity)
            ErrorLogger.log(t)
            // A null throwable message falls back to a fixed text for the log line.
            Log.e("PreferencesNetworkHandl", t.message ?: "Error switching preferences")
        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            UiUtils.dismissLoadingDialog(activity)
            if (response.isSuccessful) {
                success()
            } else {
                UiUtils.dismissLoadingDialog(activity)
                // A non-2xx reply is only logged; the caller's success never runs, so no local
                // state changes.
                ErrorLogger.log(Throwable("Details fetch for preferences failed"))
            }
        }
    }

    /**
     * Only a 2xx response counts as success. An error status reaches failure with its code, a
     * transport failure with its message, and a null message arrives as the string "null".
     */
    class CommutesPushCallback(private val success: () -> Unit, private val failure: (String) -> Unit) :
        Callback<JsonObject> {
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            failure(t.message.toString())
        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) success() else failure(response.code().toString())
        }
    }

    companion object

    /**
     * Requests stored preferences for the token; with an empty key list the "keys" field is left
     * out of the body entirely. Results arrive asynchronously through PreferencesFetchCallback,
     * which also writes them into local storage.
     */
    fun fetchPreferences(
        token: String,
        keys: ArrayList<String>,
        onSuccess: ((responseBody: JsonObject) -> Unit)?,
        onFailure: ((msg: String) -> Unit)?
    ) {
        val requestBody = JsonObject()
        requestBody.addProperty("token", token)
        if (keys.isNotEmpty()) {
            val keySet = JsonArray()
            for (key in keys) {
                keySet.add(key)
            }
            requestBody.add("keys", keySet)
        }

        // Callback arguments go in failure-first order to match the PreferencesFetchCallback
        // constructor.
        PreferencesService().fetchPreferences(requestBody)
            .enqueue(PreferencesFetchCallback(onFailure, onSuccess))
    }

    /**
     * Turns a fetch reply into local settings: each section found under "preferences" overwrites
     * its flags in AppPreferences, and only after that is onSuccess given the whole body.
     */
    class PreferencesFetchCallback(
        private val onFailure: ((msg: String) -> Unit)?,
        private val onSuccess: ((responseBody: JsonObject) -> Unit)?
    ) : Callback<JsonObject> {
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            // With no failure callback the transport error is neither logged nor reported.
            if (onFailure != null) {
                // The logged text joins the message, which may be "null", with a fixed suffix.
                ErrorLogger.log("PreferencesNetworkHandl: " + t.message + "  ?: Error fetching preferences")
                onFailure.invoke(t.message.toString())
            }
        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) {
                // A 2xx reply with an empty body calls neither callback.
                response.body()?.let { responseBody ->
                    val success = onSuccess
                    responseBody["preferences"]?.let { preferences ->
                        if (preferences.isJsonObject) {
                            val preferencesObject = preferences.asJsonObject
                            // Sections are handled independently. A section absent from the reply
                            // leaves its local flags as they were, while a section that is present
                            // but lacks a key stores false for that key. For example,
                            // emailPreferences {"ANNOUNCEMENTS": true} stores true for
                            // announcements and false for property alerts, partner and
                            // followed-property emails.
                            if (preferencesObject.has("emailPreferences")) {
                                preferencesObject.get("emailPreferences").let { emailPreferencesObject ->
                                    val emailPreferences: JsonObject? = emailPreferencesObject.asJsonObject
                                    emailPreferences?.let { emailPreferences ->
                                        val propertyAlerts =
                                            if (emailPreferences.has("PROPERTY_ALERTS"))
                                                emailPreferences["PROPERTY_ALERTS"].asBoolean
                                            else false
                                        // Writes go through the application context, since this
                                        // callback holds no activity reference.
                                        AppPreferences.getInstance(AppContext.getInstance())
                                            .putBoolean(
                                                PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_EMAILS,
                                                propertyAlerts
                                            )

                                        // The "ANNOUNCEMENTS" email flag is stored under the
                                        // announcements notification key, the same key
                                        // updatePreference maps back to "ANNOUNCEMENTS".
                                        val aboutEvteVik =
                                            if (emailPreferences.has("ANNOUNCEMENTS"))
                                                emailPreferences["ANNOUNCEMENTS"].asBoolean
                                            else false
                                        AppPreferences.getInstance(AppContext.getInstance())
                                            .putBoolean(
                                                PreferenceKey.SUBSCRIBED_TO_ANNOUNCEMENTS_NOTIFICATIONS,
                                                aboutEvteVik
                                            )

                                        val thirdPartyBenefits =
                                            if (emailPreferences.has("THIRD_PARTY"))
                                                emailPreferences["THIRD_PARTY"].asBoolean
                                            else false
                                        AppPreferences.getInstance(AppContext.getInstance())
                                            .putBoolean(
                                                PreferenceKey.SUBSCRIBED_TO_THIRD_PARTY_NOTIFICATIONS,
                                                thirdPartyBenefits
                                            )

                                        val followedPropertyEmail =
                                            if (emailPreferences.has("FOLLOWED_PROPERTY_UPDATES"))
                                                emailPreferences["FOLLOWED_PROPERTY_UPDATES"].asBoolean
                                            else false

                                        AppPreferences.getInstance(AppContext.getInstance())
                                            .putBoolean(
                                                PreferenceKey.SUBSCRIBED_TO_FOLLOWED_PROPERTY_EMAILS,
                                                followedPropertyEmail
                                            )
                                    };
                                };

                            }
                            // Only EARLY_ACCESS is read from propertyAlerts, matching the single
                            // key updatePreference sends for that section.
                            if (preferencesObject.has("propertyAlerts")) {
                                preferencesObject.get("propertyAlerts").let { propertyAlertsObject ->
                                    val propertyAlerts: JsonObject? = propertyAlertsObject.asJsonObject
                                    propertyAlerts?.let { propertyAlerts ->
                                        val earlyAccessDefault: Boolean =
                                            if (propertyAlerts.has("EARLY_ACCESS"))
                                                propertyAlerts["EARLY_ACCESS"].asBoolean
                                            else false

                                        AppPreferences.getInstance(AppContext.getInstance())
                                            .putBoolean(
                                                PreferenceKey.SUBSCRIBED_TO_EARLY_ACCESS,
                                                earlyAccessDefault
                                            )
                                    }
                                }
                            }

                            // Push flags use local keys separate from the email ones, so
                            // "PROPERTY_ALERTS" and "FOLLOWED_PROPERTY_UPDATES" here do not
                            // overwrite the email values written above.
                            if (preferencesObject.has("pushNotifications")) {
                                preferencesObject.get("pushNotifications").let { pushNotifications ->
                                    val notification = pushNotifications.asJsonObject
                                    notification?.let { notification ->
                                        val propertyAlerts =
                                            if (notification.has("PROPERTY_ALERTS"))
                                                notification["PROPERTY_ALERTS"].asBoolean
                                            else false
                                        AppPreferences.getInstance(AppContext.getInstance())
                                            .putBoolean(
                                                PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS,
                                                propertyAlerts
                                            )

                                        val watchListNotification =
                                            if (notification.has("WATCHLIST_UPDATES"))
                                                notification["WATCHLIST_UPDATES"].asBoolean
                                            else false
                                        AppPreferences.getInstance(AppContext.getInstance())
                                            .putBoolean(
                                                PreferenceKey.SUBSCRIBED_TO_WATCH_LIST_UPDATES_NOTIFICATION,
                                                watchListNotification
                                            )

                                        val followedPropertyNotification =
                                            if (notification.has("FOLLOWED_PROPERTY_UPDATES"))
                                                notification["FOLLOWED_PROPERTY_UPDATES"].asBoolean
                                            else false
                                        AppPreferences.getInstance(AppContext.getInstance())
                                            .putBoolean(
                                                PreferenceKey.SUBSCRIBED_TO_FOLLOWED_PROPERTY_NOTIFICATIONS,
                                                followedPropertyNotification
                                            )
                                    }
                                }
                            }
                            // Each non-null array element is mapped to Commute by Gson, and the
                            // complete list is passed to Commute.toUserDefaults; an empty array
                            // passes an empty list.
                            if (preferencesObject.has("commutes")) {
                                val commutes = preferencesObject.get("commutes").let { commutes ->
                                    commutes.asJsonArray
                                }
                                commutes?.let { commutes ->

                                    val commuteList: ArrayList<Commute> = ArrayList()

                                    for (commute: JsonElement? in commutes) {
                                        commute?.let { commute ->
                                            val commuteObject = commute.asJsonObject
                                            commuteList.add(
                                                Gson().fromJson(
                                                    commuteObject,
                                                    Commute::class.java
                                                )
                                            )
                                        }
                                    }
                                    Commute.toUserDefaults(commuteList)
                                }

                            }
                            // The checklist is read as a string list through the getStringList
                            // extension and handed to ChecklistPreferences as the default
                            // checklists.
                            if (preferencesObject.has("userChecklist")) {
                                val userChecklist = preferencesObject.getStringList("userChecklist")
                                ChecklistPreferences.setDefaultChecklists(userChecklist)
                            }
                        }
                        // onSuccess runs after all local writes, so a caller reading
                        // AppPreferences inside it sees the fetched values.
                        if (success != null) {
                            success(responseBody)
                        }
                    }
                }
            } else {
                // Every non-2xx status gets the same fixed user-facing message; the status code is
                // not passed on.
                val failure = onFailure
                if (failure != null) {
                    failure("An error occurred accessing the server. Please try again.")
                }
            }
        }
    }

    /**
     * Outcome handler for the auction results topic. onCancelled shows the subscribed message and
     * stores true, onAllowed shows the unsubscribed message and stores false, and each then calls
     * success.
     */
    class AuctionResultsCallback(private val activity: FragmentActivity, private val success: () -> Unit) :
        AuctionResultsNotificationCallback {
        override fun onCancelled() {
            // An IllegalStateException from any step is logged and stops the remaining steps,
            // including the stored flag and success.
            try {
                val title: String = activity.getString(StringResources.auction_results_title)
                val message: String = activity.getString(StringResources.auction_results_subscribed_message)
                ConfirmationDialogFragment.show(title, message, activity.supportFragmentManager)
                AnalyticsTracking.trackEvent("Notifications - Auction Results Subscribe")
                AppPreferences.getInstance(activity).putBoolean(
                    PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS,
                    true
                )
                success()
            } catch (ex: IllegalStateException) {
                ErrorLogger.log(ex)
            }
        }

        override fun onAllowed() {
            val title: String = activity.getString(StringResources.auction_results_title)
            val message: String = activity.getString(StringResources.auction_results_unsubscribed_message)
            ConfirmationDialogFragment.show(title, message, activity.supportFragmentManager)
            AnalyticsTracking.trackEvent("Notifications - Auction Results UnSubscribe")
            // toggleAuctionResults has already stored false before calling this, so this write
            // repeats the same value.
            AppPreferences.getInstance(activity).putBoolean(
                PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS,
                false
            )
            success()
        }
    }

    /**
     * Subscribes to or unsubscribes from the "auctionResults" topic, depending on the stored setting.
     */
    fun toggleAuctionResults(context: FragmentActivity, success: () -> Unit) {
        // The callback is created up front and used by whichever topic task completes.
        val callback = AuctionResultsCallback(context, success)
        // The stored flag picks the direction: subscribed means unsubscribe, anything else means
        // subscribe.
        if (NotificationHelper.isSubscribed(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS, context)) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("auctionResults")
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        AppPreferences.getInstance(context)
                            .putBoolean(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS, false)
                        callback.onAllowed()
                    }
                }
        } else {

            FirebaseMessaging.getInstance().subscribeToTopic("auctionResults")
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        AppPreferences.getInstance(context)
                            .putBoolean(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS, true)
                        callback.onCancelled()
                        callback.setLoadingState(PanelState.ANIMATE)
                    }
                }
        }
    }

    /**
     * Alias that forwards every argument unchanged to updatePreference.
     */
    fun setSubscription(
        appContext: FragmentActivity,
        switchedPreference: Boolean,
        appSettingsKey: PreferenceKey,
        success: () -> Unit
    ) = updatePreference(appContext, switchedPreference, appSettingsKey, success)

    /**
     * Pushes a single changed preference to the server when the user is logged in.
     */
    fun updatePreference(
        appContext: FragmentActivity,
        switchedPreference: Boolean,
        appSettingsKey: PreferenceKey,
        success: () -> Unit
    ) {
        val preferenceStore =
            AppPreferences.getInstance(AppContext.getInstance())
        // When not logged in the method returns at once, with no request and no local write, and
        // success is never called.
        if (!preferenceStore.isLoggedIn) return
        val preferencesObject = JsonObject()

        val emailPreferences = JsonObject()
        val alertPreferences = JsonObject()
        // Each supported key becomes one section holding one flag. For example,
        // SUBSCRIBED_TO_WATCH_LIST_UPDATES_NOTIFICATION with true builds {"pushNotifications":
        // {"WATCHLIST_UPDATES": true}}. Keys not listed return without sending anything.
        when (appSettingsKey) {
            PreferenceKey.SUBSCRIBED_TO_ANNOUNCEMENTS_NOTIFICATIONS -> {
                emailPreferences.addProperty(
                    "ANNOUNCEMENTS",
                    switchedPreference
                )

                preferencesObject.add("emailPreferences", emailPreferences)
            }
            PreferenceKey.SUBSCRIBED_TO_THIRD_PARTY_NOTIFICATIONS -> {

                emailPreferences.addProperty(
                    "THIRD_PARTY",
                    switchedPreference
                )

                preferencesObject.add("emailPreferences", emailPreferences)
            }
            PreferenceKey.SUBSCRIBED_TO_EARLY_ACCESS -> {
                //EARLY_ACCESS
                alertPreferences.addProperty(
                    "EARLY_ACCESS",
                    switchedPreference
                )

                preferencesObject.add("propertyAlerts", alertPreferences)
            }
            PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_EMAILS -> {
                emailPreferences.addProperty(
                    "PROPERTY_ALERTS",
                    switchedPreference
                )

                preferencesObject.add("emailPreferences", emailPreferences)
            }
            PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS -> {
                // The alertPreferences object is reused for push flags; only its placement under
                // "pushNotifications" decides the section.
                alertPreferences.addProperty(
                    "PROPERTY_ALERTS",
                    switchedPreference
                )

                preferencesObject.add("pushNotifications", alertPreferences)
            }
            PreferenceKey.SUBSCRIBED_TO_WATCH_LIST_UPDATES_NOTIFICATION -> {
                alertPreferences.addProperty(
                    "WATCHLIST_UPDATES",
                    switchedPreference
                )

                preferencesObject.add("pushNotifications", alertPreferences)
            }
            PreferenceKey.SUBSCRIBED_TO_FOLLOWED_PROPERTY_EMAILS -> {

                emailPreferences.addProperty("FOLLOWED_PROPERTY_UPDATES", switchedPreference)

                preferencesObject.add("emailPreferences", emailPreferences)

            }
            PreferenceKey.SUBSCRIBED_TO_FOLLOWED_PROPERTY_NOTIFICATIONS -> {
                // The followed-property push flag reuses the emailPreferences object, but it is
                // placed under "pushNotifications", so the request targets the push section.
                emailPreferences.addProperty("FOLLOWED_PROPERTY_UPDATES", switchedPreference)

                preferencesObject.add("pushNotifications", emailPreferences)
            }
            else -> return@updatePreference
        }


        // The final body is {"token": user token, "preferences": {one section}}, using the same
        // section names the fetch handler reads.
        val apiContract = JsonObject()
        apiContract.addProperty(
            "token",
            preferenceStore.user.token
        )
        apiContract.add("preferences", preferencesObject)

        // createPreferenceCallback runs while the enqueue argument is built, so the loading dialog
        // is up before the request is queued. The local flag and analytics are written only from a
        // 2xx reply.
        api.pushPreferences(apiContract)
            .enqueue(createPreferenceCallback(appContext) {
                saveSettingAndTrack(appContext, appSettingsKey, switchedPreference, success)
            })

    }

    /**
     * Stores the reminder flag and tracks it without any server request, then calls success
     * synchronously.
     */
    fun setInspectionPlannerReminder(context: FragmentActivity, switchedPreference: Boolean, success: () -> Unit) {
        if (switchedPreference) {
            AnalyticsTracking.trackEvent("Notifications - Inspection Planner Reminder Subscribe")
        } else {
            AnalyticsTracking.trackEvent("Notifications - Inspection Planner Reminder UnSubscribe")
        }
        AppPreferences.getInstance(context).putBoolean(
            PreferenceKey.SUBSCRIBED_TO_INSPECTION_PLANNER_ALERTS,
            switchedPreference
        )
        success()
    }

    /**
     * Writes the flag after the server has accepted it. Only when enabled is true does it record
     * an analytics event for the property alerts email, announcements, partner and early-access
     * keys; other keys are only stored. success runs in every case.
     */
    private fun saveSettingAndTrack(
        appContext: FragmentActivity,
        appSettingsKey: PreferenceKey,
        enabled: Boolean,
        success: () -> Unit
    ) {
        AppPreferences.getInstance(appContext).putBoolean(
            appSettingsKey,
            enabled
        )
        if (enabled) {
            when (appSettingsKey) {
                // Property alerts via email
                PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_EMAILS -> if (enabled) {
                    AnalyticsTracking.trackEvent("Property alerts email subscribe")
                } else {
                    AnalyticsTracking.trackEvent("Property alerts email unsubscribe")
                }
                // Announcements via email
                PreferenceKey.SUBSCRIBED_TO_ANNOUNCEMENTS_NOTIFICATIONS -> if (enabled) {
                    AnalyticsTracking.trackEvent("Announcements email subscribe")
                } else {
                    AnalyticsTracking.trackEvent("Announcements email unsubscribe")
                }
                // Partner communications via email
                PreferenceKey.SUBSCRIBED_TO_THIRD_PARTY_NOTIFICATIONS -> if (enabled) {
                    AnalyticsTracking.trackEvent("Partner comms email subscribe")
                } else {
                    AnalyticsTracking.trackEvent("Partner comms email unsubscribe")
                }
                // Early Access
                PreferenceKey.SUBSCRIBED_TO_EARLY_ACCESS -> if (enabled) {
                    AnalyticsTracking.trackEvent("Property Alert", "Early Access", "Turn on Early Access")
                } else {
                    AnalyticsTracking.trackEvent("Property Alert", "Early Access", "Turn off Early Access")
                }
                else -> {}
            }
        }
        success()
    }

    /**
     * Opens the loading dialog as a side effect. The returned PreferencesUpdateCallback is what
     * closes it, so every call must be followed by enqueueing a request with that callback.
     */
    private fun createPreferenceCallback(appContext: FragmentActivity, success: () -> Unit): Callback<JsonObject> {
        UiUtils.showLoadingDialog(appContext)
        return PreferencesUpdateCallback(appContext, success)
    }

    /**
     * Sends the whole commute list in one request as {"token": token, "preferences": {"commutes":
     * [...]}}; an empty list sends an empty array.
     */
    fun pushCommutes(
        token: String,
        commutes: ArrayList<Commute>,
        onSuccess: () -> Unit,
        onFailure: (msg: String) -> Unit
    ) {
        val requestBody = JsonObject()
        requestBody.addProperty("token", token)
        val preferences = JsonObject()
        val commutesSet = JsonArray()
        for (commute in commutes) {
            // Each Commute is serialized by Gson and parsed back into a JsonObject, so it is added
            // to the JsonArray as a tree rather than as a string.
            val json = Gson().toJson(commute)
            val jsonObject = JsonParser().parse(json).asJsonObject
            commutesSet.add(jsonObject)
        }
        preferences.add("commutes", commutesSet)
        requestBody.add("preferences", preferences)

        // The outcome goes only to CommutesPushCallback. Unlike updatePreference, there is no
        // loading dialog and nothing is written locally here.
        PreferencesService().pushPreferences(requestBody)
            .enqueue(CommutesPushCallback(onSuccess, onFailure))

    }
}
