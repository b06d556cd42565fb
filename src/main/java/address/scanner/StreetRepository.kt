/*
 * Fetches streets from the locality endpoint and delivers them as LiveData maps from lowercased
 * division name to that division's streets. fetchStreetsForRegion builds its request with the
 * companion LocalityRequestFactory and saves the raw array to StreetCache before grouping.
 * fetchStreetsForDivisions sends one DIVISION entry per id and skips the cache. Both return an
 * empty LiveData at once, set it only when a reply with a body arrives, and on failure just log.
 */
package address.scanner

import analytics.StreetCache
import app.logging.ErrorLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.evtevik.model.Region
import au.com.evtevik.model.Street
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StreetRepository {

    /**
     * Creates a new client per call; RegionStreetsCallback keeps the region so the cache entry is
     * stored under it, and keeps this repository to reuse its grouping.
     */
    fun fetchStreetsForRegion(region: Region?): LiveData<HashMap<String, ArrayList<Street>>> {
        val response = MutableLiveData<HashMap<String, ArrayList<Street>>>()

        val client = LocalityApiClient()
        val request = LocalityRequestFactory.buildLocalityRequest(region)

        val callback = RegionStreetsCallback(region, this, response)
        client.fetchStreets(request).enqueue(callback)

        return response
    }

    fun fetchStreetsForDivisions(divisions: List<String>): LiveData<HashMap<String, ArrayList<Street>>> {
        val liveData = MutableLiveData<HashMap<String, ArrayList<Street>>>()

        val client = LocalityApiClient()
        val request = buildDivisionRequest(divisions)

        client.fetchStreets(request).enqueue(object: Callback<StreetsResponse> {
            override fun onFailure(call: Call<StreetsResponse>, t: Throwable) {
                ErrorLogger.logError(t)
            }

            override fun onResponse(call: Call<StreetsResponse>, response: Response<StreetsResponse>) {
                // A reply without a body returns here, and the LiveData never gets a value.
                val body =  response.body() ?: return
                val streets = body.streets

                val out = this@StreetRepository.groupStreetsByDivision(streets)
                liveData.value = out
            }
        })

        return liveData
    }

    /**
     * Builds {"localities": [{"type":"DIVISION","id":id}, ...]} in input order, with ids sent as
     * strings; an empty list gives an empty localities array.
     */
    fun buildDivisionRequest(divisionIds: List<String>): JsonObject {
        val root = JsonObject()
        val localities = JsonArray()

        for (divisionId in divisionIds) {
            val locality = JsonObject()
            locality.addProperty("type", "DIVISION")
            locality.addProperty("id", divisionId)
            localities.add(locality)
        }

        root.add("localities", localities)
        return root
    }

    /**
     * Each array element must be a JSON object, since asJsonObject throws on anything else.
     */
    fun groupStreetsByDivision(jsonArray: JsonArray) : HashMap<String, ArrayList<Street>> {
        val streets = jsonArray.iterator()
        val streetAddresses: HashMap<String,ArrayList<Street>> = HashMap()


        while (streets.hasNext()) {
            val streetNode = streets.next()
            val parsedStreet = Street.CREATOR.initStreets(streetNode.asJsonObject)
            val streetList: ArrayList<Street>
            val streetMadeMaster = parsedStreet

            // Streets whose divisionName is null are dropped. Keys are lowercased with
            // Locale.ROOT, so the device language does not change them; for example, "Bondi" and
            // "BONDI" both land under "bondi", in array order.
            val converted = streetMadeMaster.divisionName?.lowercase(Locale.ROOT) ?: continue

            // The first street of a division creates its list, and later streets append to it.
            if (streetAddresses[converted]== null) {
                streetAddresses[converted] = ArrayList<Street>()
            }

            streetList = streetAddresses[converted] ?: continue

            streetList.add(streetMadeMaster)

        }
        return streetAddresses
    }

    class RegionStreetsCallback(
            private val region: Region?,
            private val repository: StreetRepository,
            private val response: MutableLiveData<HashMap<String, ArrayList<Street>>>) : Callback<StreetsResponse> {

        override fun onFailure(call: Call<StreetsResponse>, t: Throwable) {
            ErrorLogger.logError(t)
        }

        override fun onResponse(call: Call<StreetsResponse>, response: Response<StreetsResponse>) {
            val response = response.body() ?: return
            val streetsArray = response.streets
            // Saves the ungrouped array under the requested region, which may be null, before
            // grouping; a null body skips both the cache and the LiveData update.
            StreetCache.saveStreets(streetsArray, region)

            val out = repository.groupStreetsByDivision(streetsArray)
            this.response.value = out
        }
    }



    companion object LocalityRequestFactory {
        /**
         * Appends seven fixed localities, four REGION ids then three DISTRICT ids, in the order
         * written.
         */
        private fun addDefaultLocalities(localities: JsonArray) {
            with (JsonObject()) {
                addProperty("type", "REGION")
                addProperty("id", 557)
                localities.add(this)
            }

            with (JsonObject()) {
                addProperty("type", "REGION")
                addProperty("id", 547)
                localities.add(this)
            }

            with (JsonObject()) {
                addProperty("type", "REGION")
                addProperty("id", 517)
                localities.add(this)
            }

            with (JsonObject()) {
                addProperty("type", "REGION")
                addProperty("id", 737)
                localities.add(this)
            }
            with (JsonObject()) {
                addProperty("type", "DISTRICT")
                addProperty("id", 1656)
                localities.add(this)
            }
            with (JsonObject()) {
                addProperty("type", "DISTRICT")
                addProperty("id", 2305)
                localities.add(this)
            }
            with (JsonObject()) {
                addProperty("type", "DISTRICT")
                addProperty("id", 2431)
                localities.add(this)
            }
        }

        /**
         * Region ids are sent as ints from identifier.toInt(). Example: a region with id 12 gives
         * one entry, [{REGION,12}]; id 391 gives 391 followed by the seven defaults, eight
         * entries; a null region gives the same eight entries as 391.
         */
        fun buildLocalityRequest(region: Region?): JsonObject {
            val requestObject = JsonObject()
            val localities = JsonArray()

            if (region != null) {
                with (JsonObject()) {
                    addProperty("type", "REGION")
                    addProperty("id", region.identifier.toInt())
                    localities.add(this)
                }
                val regionId = region.identifier.toInt()
                // Region 391 also brings in the default localities
                if (regionId == 391) {
                    addDefaultLocalities(localities)
                }

                requestObject.add("localities", localities)
            } else {
                with (JsonObject()) {
                    addProperty("type", "REGION")
                    addProperty("id", 391)
                    localities.add(this)
                }

                addDefaultLocalities(localities)
                requestObject.add("localities", localities)
            }

            return requestObject
        }
    }
}
