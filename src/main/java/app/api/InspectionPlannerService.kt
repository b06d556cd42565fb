/*
 * Exposes the inspection planner endpoints through a Retrofit interface created once per service
 * instance. JSON is converted by Gson, and the base URL is extended by the inspection path. Every
 * method passes its JsonObject straight to the matching interface call and returns the Call
 * unexecuted, so threading and response handling stay with the caller.
 */
package app.api

import au.com.evtevik.inspectionplanner.InspectionPlannerApi
import au.com.evtevik.inspectionplanner.InspectionPlannerJson
import au.com.evtevik.inspectionplanner.InspectionsJsonResponse
import au.com.evtevik.inspectionplanner.InspectionsResponse
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class InspectionPlannerService : BaseApiService() {

    private val api: InspectionPlannerApi = Retrofit.Builder()
            .baseUrl(baseUrl + "/svc/mobile/v1/inspection/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .client(clientBuilder.build())
            .build()
            .create(InspectionPlannerApi::class.java)

    fun addInspectionPlanner(paramObject: JsonObject): Call<InspectionsResponse> {
        return api.addInspectionPlanner(paramObject)
    }

    /**
     * This fetch and fetchPastInspections share the InspectionPlannerJson response type, so both
     * results are parsed with the same model.
     */
    fun fetchInspectionPlanner(tokenObject: JsonObject): Call<InspectionPlannerJson> {
        return api.fetchInspectionPlanner(tokenObject)
    }

    fun fetchPastInspections(tokenObject: JsonObject): Call<InspectionPlannerJson> {
        return api.fetchPastInspections(tokenObject)
    }

    fun removeInspectionPlanner(paramObject: JsonObject): Call<InspectionsJsonResponse> {
        return api.removeInspectionPlanner(paramObject)
    }

    companion object

}
