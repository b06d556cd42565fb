/*
 * Gson holder that keeps the response's "data" member as a raw JsonObject.
 */
package au.com.evtevik.inspectionplanner

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class AdditionalDataResponse {
    @SerializedName("data")
    val data = JsonObject()
}
