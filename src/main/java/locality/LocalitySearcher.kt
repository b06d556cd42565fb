/*
 * Sends a batch of locality queries to the lookup endpoint and sorts the asynchronous JSON reply
 * into typed street, postcode, division, district and region lists. It then merges those lists
 * into one list for the caller's callback. Each search call builds fresh lists and a new API
 * client, and the handler fills the lists only inside Retrofit's response callback.
 */
package locality

import au.com.evtevik.model.District
import au.com.evtevik.model.Division
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.PostCode
import au.com.evtevik.model.Region
import au.com.evtevik.model.Street

import app.logging.ErrorLogger

import com.google.gson.JsonArray

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LocalitySearcher {
    private var firstRun: Boolean = false

    init {
        this.firstRun = true
    }

    /**
     * Returns at once, and results arrive later through the callback, only when the reply has a
     * body.
     */
    fun search(jsonArray: JsonArray, searchNameViewCallback: LocationResultCallback) {
        val userStreets = ArrayList<Street>()
        val userPostcodes = ArrayList<PostCode>()
        val userDivisions = ArrayList<Division>()
        val userDistricts = ArrayList<District>()
        val userRegions = ArrayList<Region>()
        val userLocations = ArrayList<LocationInfo>()

        // A new client is created for every search, so no Retrofit instance is shared between
        // calls.
        val call = LocalityApiClient().fetchLocalities(jsonArray)

        val gsonCallback = LocalityResponseHandler(userStreets, userPostcodes, userDivisions, userDistricts, userRegions, userLocations, searchNameViewCallback)

        call.enqueue(gsonCallback)

    }

    internal class LocalityResponseHandler(private val streets: ArrayList<Street>,
                                           private val postCodes: ArrayList<PostCode>,
                                           private val divisions: ArrayList<Division>,
                                           private val districts: ArrayList<District>,
                                           private val regions: ArrayList<Region>,
                                           private val locations: ArrayList<LocationInfo>,
                                           private val callback: LocationResultCallback) : Callback<JsonArray> {
        /**
         * Network and conversion failures are logged, and the result callback is not called.
         */
        override fun onFailure(call: Call<JsonArray>, error: Throwable) {
            ErrorLogger.logException(error)
        }

        override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {

            // A null body, as with an error response, ends handling without a callback.
            val localities = response.body() ?: return

            for (locality in localities) {
                val item = locality.asJsonObject
                // Each element must be an object with a string "type". Matching ignores case, and
                // elements of any other type are dropped.
                val type = item.get("type").asString

                if (type.equals("STREET", ignoreCase = true)) {
                    streets.add(Street.CREATOR.initFromLocality(item))
                } else if (type.equals("POSTCODE", ignoreCase = true)) {
                    postCodes.add(PostCode.CREATOR.initFromLocality(item))
                } else if (type.equals("DIVISION", ignoreCase = true)) {
                    divisions.add(Division.CREATOR.getDivisionFromLocalityApi(item))
                } else if (type.equals("DISTRICT", ignoreCase = true)) {
                    districts.add(District.CREATOR.getDistrictFromLocalityApi(item))
                } else if (type.equals("REGION", ignoreCase = true)) {
                    regions.add(Region.CREATOR.getRegionFromLocalityApi(item))
                }

            }

            // The merged list is grouped by type in this order: streets, postcodes, divisions,
            // districts, regions, and each group keeps the response order. For example, [REGION a,
            // STREET b] yields [b, a].
            locations.addAll(streets)
            locations.addAll(postCodes)
            locations.addAll(divisions)
            locations.addAll(districts)

            locations.addAll(regions)

            callback.onLocationsFound(locations)
        }
    }

}
