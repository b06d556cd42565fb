/*
 * Retrofit interface for alert and notification endpoints; each method POSTs a caller-built JSON
 * object as the request body to a path relative to the Retrofit base URL. Each method returns an
 * unexecuted Call that the caller must enqueue or execute.
 */
package app.obdavik

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ObdaVikApi {

    @POST("put")
    fun addOrUpdateObdaVik(
        @Body params: JsonObject
    ): Call<ObdaVikResponse>

    @POST("fetch")
    fun fetchObdaVik(
        @Body params: JsonObject
    ): Call<ObdaVikListResponse>


    /**
     * Removing and testing an alert both return the same list-shaped response type as fetch.
     */
    @POST("remove")
    fun removeObdaVik(
        @Body params: JsonObject
    ): Call<ObdaVikListResponse>

    @POST("test")
    fun testObdaVik(
        @Body params: JsonObject
    ): Call<ObdaVikListResponse>


    @POST("notifications/remove")
    fun deleteNotifications(
        @Body notificationsDeleteParams: JsonObject
    ): Call<JsonObject>

    @POST("notifications/fetch")
    fun notificationsFetch(
        @Body notificationsFetchParams: JsonObject
    ): Call<JsonObject>

    @POST("notifications/get")
    fun seenNotifications(
        @Body notificationsSeenParams: JsonObject
    ): Call<JsonObject>

    /**
     * A Void? response type discards the body, so callers can only check the status.
     */
    @POST("device/add")
    fun propertyAlertsNotificationAddDevice(

        @Body addJsonParams: JsonObject
    ): Call<Void?>

    @POST("device/remove")
    fun propertyAlertsNotificationRemoveDevice(

        @Body removeParams: JsonObject
    ): Call<Void?>
}
