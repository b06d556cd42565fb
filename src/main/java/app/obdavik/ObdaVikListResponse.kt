/*
 * Gson model for list responses; arrays start empty, so a missing key leaves an empty array.
 */
package app.obdavik

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

class ObdaVikListResponse {

    @SerializedName("earlyAccessEnabled")
    private var earlyAccessEnabled = false

    @SerializedName("alerts")
    val alerts = JsonArray()

    @SerializedName("pushNotificationDevices")
    val pushNotificationDevices = JsonArray()
}
