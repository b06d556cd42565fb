/*
 * Finds the Region for a device location without blocking the caller. The location becomes a query
 * for nearby localities, which is enqueued through LocationApiClient. RegionCallback then maps the
 * first returned Division name to a Region through PreloadedDao and posts it to the LiveData that
 * fetchRegion has already returned. A failed request, an empty reply or a division with no regions
 * posts nothing, so observers just never receive a value.
 */
package address.scanner

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.database.PreloadedDao
import app.logging.ErrorLogger
import au.com.evtevik.model.Division
import au.com.evtevik.model.Region
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Class for contacting the backend to retrieve information on the Region for a particular
 * position.
 */
class LocationRegionFinder {

    /**
     * The LiveData is returned before the request completes, and each call creates its own client
     * and LiveData.
     */
    fun fetchRegion(context: Context, location: Location) : LiveData<Region> {

        // Create location query params
        val apiCall = LocationApiClient().fetchLocation(LocationQueryFactory.buildQuery(location))
        val result = MutableLiveData<Region>()
        apiCall.enqueue(RegionCallback(context, result))
        return result
    }

    companion object LocationQueryFactory {
        fun buildQuery(location: Location) : JsonObject {
            val params = JsonObject()
            params.addProperty("latitude", location.latitude)
            params.addProperty("longitude", location.longitude)
            // The limits are sent as JSON strings, and only element 0 of the reply is read later.
            params.addProperty("distance", "1")
            params.addProperty("maxResults", "1")
            params.addProperty("includeLocalitiesWithListingsOnly", "false")
            return params
        }
    }

    class RegionCallback(private val context: Context, private val result: MutableLiveData<Region>) :
        Callback<JsonArray> {

        /**
         * Failures are only logged, and result is left unset.
         */
        override fun onFailure(call: Call<JsonArray>, t: Throwable) {
            ErrorLogger.logError(t)
        }

        override fun onResponse(
            call: Call<JsonArray>,
            response: Response<JsonArray>
        ) {
            val gson = Gson()
            val map: JsonArray? = response.body()

            // body() is null for unsuccessful HTTP responses, so those posts nothing, just like an
            // empty array.
            if (map != null && map.size() > 0) {
                // Get Suburb first, then Region from DB
                val name = gson.fromJson(map.get(0), Division::class.java).name
                val division = PreloadedDao.getInstance(context).findDivisionByName(name)
                // When a division has several regions, only the first one is published.
                val regions: List<Region> = PreloadedDao.getInstance(context).listRegionsForLocation(division)

                if (regions.isNotEmpty()) {
                    result.postValue(regions[0])
                }
            }
        }
    }

}
