/*
 * Retrofit client for the mobile alerts endpoints. It covers saving, fetching and removing alerts,
 * fetching, deleting and marking notifications as seen, and adding or removing a device for push.
 * Every method sends JsonObject parameters and returns an unexecuted Retrofit Call, so the caller
 * decides whether to execute or enqueue it and must handle the response.
 */
package app.obdavik

import app.api.BaseApiService
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ObdaVikService : BaseApiService() {
    /**
     * Built once per service instance from the base class's baseUrl and clientBuilder. The path
     * ends in a slash because Retrofit requires base URLs to end with one.
     */
    private val api: ObdaVikApi = Retrofit.Builder()
        .baseUrl(baseUrl + "/svc/mobile/v1/alerts/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(clientBuilder.build())
        .build()
        .create(ObdaVikApi::class.java)

    fun addOrUpdateAlert(paramObject: JsonObject): Call<ObdaVikResponse> {
        return api.addOrUpdateObdaVik(paramObject)
    }

    /**
     * Alias that goes through addOrUpdateAlert and so issues the same request.
     */
    fun addOrUpdateObdaVik(paramObject: JsonObject): Call<ObdaVikResponse> {
        return addOrUpdateAlert(paramObject)
    }

    fun fetchNotifications(notificationsFetchParams: JsonObject): Call<JsonObject> {
        return api.notificationsFetch(notificationsFetchParams)
    }

    fun fetchObdaVik(tokenObject: JsonObject): Call<ObdaVikListResponse> {
        return api.fetchObdaVik(tokenObject)
    }

    /**
     * Device add and remove calls return Call<Void?>, so callers only learn success or failure,
     * not a body.
     */
    fun addDeviceForNotifications(addJsonParams: JsonObject): Call<Void?> {
        return api.propertyAlertsNotificationAddDevice(addJsonParams)
    }

    fun removeDeviceForNotifications(removeJsonParams: JsonObject): Call<Void?> {
        return api.propertyAlertsNotificationRemoveDevice(removeJsonParams)
    }

    fun deleteNotifications(notificationsDeleteParams: JsonObject): Call<JsonObject> {
        return api.deleteNotifications(notificationsDeleteParams)
    }

    fun removeObdaVik(paramObject: JsonObject): Call<ObdaVikListResponse> {
        return api.removeObdaVik(paramObject)
    }

    fun markNotificationsSeen(notificationsSeenParams: JsonObject): Call<JsonObject> {
        return api.seenNotifications(notificationsSeenParams)
    }

    companion object
}
