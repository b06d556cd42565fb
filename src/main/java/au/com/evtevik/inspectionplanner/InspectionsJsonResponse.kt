package au.com.evtevik.inspectionplanner

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

/**
 * Object used by Gson to unmarshall inspections JSON response.
 */
class InspectionsJsonResponse {
    /**
     * lateinit, so reading it before Gson fills it throws.
     */
    @SerializedName("inspections")
    internal lateinit var jsonArrayResponse: JsonArray

    internal val inspections: JsonArray
        get() = jsonArrayResponse
}
