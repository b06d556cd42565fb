/*
 * Gson model holding one alert; starts as an empty object.
 */
package app.obdavik

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class ObdaVikResponse {

    @SerializedName("alert")
    val alert = JsonObject()
}
