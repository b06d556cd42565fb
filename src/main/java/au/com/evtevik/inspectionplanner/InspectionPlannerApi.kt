/*
 * Declares the Retrofit POST endpoints for fetching, adding and removing planner inspections. Each
 * call sends an optional JSON body and returns a Call that does nothing until the caller executes
 * or enqueues it.
 */
package au.com.evtevik.inspectionplanner

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface InspectionPlannerApi {

    @POST("fetch")
    fun fetchInspectionPlanner(@Body params: JsonObject?): Call<InspectionPlannerJson>

    @POST("fetch?includePast=true")
    fun fetchPastInspections(@Body params: JsonObject?): Call<InspectionPlannerJson>

    @POST("add")
    fun addInspectionPlanner(@Body params: JsonObject?): Call<InspectionsResponse>

    @POST("remove")
    fun removeInspectionPlanner(@Body params: JsonObject?): Call<InspectionsJsonResponse>
}
