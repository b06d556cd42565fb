package au.com.evtevik.inspectionplanner

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

/**
 * Object used by Gson to unmarshall inspections and past inspections.
 */
class InspectionPlannerJson {
    /**
     * Both default to empty arrays, so a response missing either key still yields an empty array.
     */
    @SerializedName("inspections")
    internal val inspections: JsonArray = JsonArray()

    @SerializedName("pastInspections")
    internal val pastInspections: JsonArray = JsonArray()

}
