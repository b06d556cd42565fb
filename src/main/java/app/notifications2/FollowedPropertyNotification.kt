package app.notifications2

import androidext.getInt
import app.obdavik.ObdaVik
import com.google.gson.JsonObject

/**
 * Passes -1 as the default when reading followedPropertyId from the alert JSON.
 */
class FollowedPropertyNotification(json: JsonObject) : ObdaVik(json) {
    /**
     * Identifies the followed property this alert belongs to
     */
    val followedPropertyId: Int = (json).getInt("followedPropertyId", -1)
}
