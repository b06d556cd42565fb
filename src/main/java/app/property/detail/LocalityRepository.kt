/*
 * Looks up locality data through GraphQL and location-API requests and hands each result, or an
 * error message, to the caller's success or failure lambda. Nearby suburbs take two steps: a
 * locality's centroid is resolved from the disk cache or the server, and that coordinate then
 * drives the nearby-localities request. Boundary lookups serve cached entries directly and go to
 * the network only when at least one locality is missing from the cache. Each nested callback
 * parses one response shape, and the coordinate and boundary callbacks write what they parse back
 * into the cache folder they were given.
 */
package app.property.detail

import android.net.Uri
import android.util.Log
import app.api.DefaultGraphQlService
import app.api.GraphQlService
import address.scanner.LocationApiClient
import app.cache.CacheFolder
import app.cache.CacheManager
import app.cache.CacheObject
import app.logging.ErrorLogger
import app.network.ApiClient
import analytics2.AnalyticsLogger
import au.com.evtevik.AppContext
import au.com.evtevik.model.Coordinate
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.research.Locality
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import graphql.GraphQueries
import graphql.NamedGraphParameters
import java.util.Comparator
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches suburb/locality data: locality coordinates, nearby localities, locality boundaries,
 * localities within map bounds and location autocomplete.
 * Coordinates and boundaries are cached on disk when storage is available.
 */
class LocalityRepository private constructor() : GraphQlService() {

    /**
     * The constructor is private, so this eagerly built instance is the only one; callbacks reach
     * it for its tag.
     */
    companion object {
        val instance = LocalityRepository()
        private val TAG = LocalityRepository::class.java.simpleName
    }

    /**
     * Exposes the private TAG so nested callbacks such as AutocompleteCallback can prefix their
     * error logs with it.
     */
    val tag: String
        get() = TAG

    /**
     * Chains the two lookups: the coordinate must resolve before the nearby request is sent, and a
     * failure at either stage goes to the same onFailure, so the caller cannot tell which stage
     * failed.
     */
    fun fetchNearbySuburbs(
        location: LocationInfo,
        maxResults: Int = 10,
        distance: Int = 10,
        onSuccess: (ArrayList<LocationInfo>) -> Unit,
        onFailure: (String) -> Unit
    ) {
        fetchCoordinate(location, { coordinate ->
            fetchNearbyLocalities(coordinate, maxResults, distance, onSuccess, onFailure)
        }, onFailure)
    }

    private fun fetchCoordinate(info: LocationInfo, success: (Coordinate) -> Unit, failure: (String) -> Unit) {
        val cacheManager = CacheManager(CacheFolder.NEAR_BY_SUBURBS)
        // The key is type name then identifier, e.g. a DIVISION with identifier 14775 gives
        // "DIVISION_14775"; a null locationType yields "null_14775". Boundary keys use the reverse
        // order in a different folder.
        val cacheKey = "${info.locationType?.name}_${info.identifier}"

        if (cacheManager.isStorageAvailable()) {
            val cacheObject = cacheManager.readCacheObject(cacheKey)
            // The is-check also rejects a null read, so a miss falls through to the network
            // request.
            if (cacheObject is CacheObject) {
                // If the cached data is not a JSON object, nothing is returned here and the
                // coordinate is fetched from the server instead.
                cacheObject.dataAsJsonObject?.let {
                    val coordinate = Gson().fromJson(it, Coordinate::class.java)
                    cacheManager.logFileSize(cacheKey)
                    success(coordinate)
                    // Returning here stops the network request once the cached coordinate has been
                    // delivered.
                    return
                }
            }
        }
        val builder = GraphQueries.builder
        val query = builder.surroundingSuburbsQuery(info)
        // The callback receives the same cache manager and key so that it can store the centroid
        // it parses.
        ApiClient.instance.sendGraphQl(query.toJson())
            .enqueue(CoordinateCallback(failure, cacheManager, cacheKey, success))
    }

    private fun fetchNearbyLocalities(
        coord: Coordinate, maxResults: Int, distance: Int,
        onSuccess: (ArrayList<LocationInfo>) -> Unit, onFailure: (String) -> Unit
    ) {
        // Builds the request body for the location API from the centroid plus the caller's result
        // and distance limits.
        val paramObj = JsonObject()
        paramObj.addProperty("latitude", coord.latitude)
        paramObj.addProperty("longitude", coord.longitude)
        paramObj.addProperty("includeLocalitiesWithListingsOnly", 0)
        paramObj.addProperty("maxResults", maxResults)
        paramObj.addProperty("distance", distance)
        LocationApiClient().fetchLocation(paramObj).enqueue(LocationsCallback(onFailure, onSuccess))
    }

    fun fetchLocalityBoundaries(
        localities: List<LocationInfo>,
        success: (ArrayList<Locality>) -> Unit,
        failure: (String) -> Unit
    ) {
        // Cached boundaries collect in boundaryList, and localities that must be fetched collect
        // in requestList.
        val cacheManager = CacheManager(CacheFolder.LOCATION_BOUNDARY)
        val boundaryList = ArrayList<Locality>()
        val requestList = ArrayList<LocationInfo>()

        for (loc in localities) {
            // This identifier-then-type key matches the key that BoundariesCallback writes, so a
            // boundary fetched once is found here on the next call.
            val cacheKey = "${loc.identifier}_${loc.locationType?.name}"
            // Without storage, every locality is treated as a cache miss.
            if (cacheManager.isStorageAvailable()) {
                val cacheObject = cacheManager.readCacheObject(cacheKey
                ) as? CacheObject
                val localityJson = cacheObject?.dataAsJsonObject
                if (localityJson != null) {
                    boundaryList.add(Locality(localityJson))
                    cacheManager.logFileSize(cacheKey)
                } else {
                    requestList.add(loc)
                }
            } else {
                requestList.add(loc)
            }
        }
        // When every locality was cached, or the input list was empty, the result is delivered
        // synchronously with no request.
        if (requestList.isEmpty()) {
            success(boundaryList)
            return
        }
        // Sends the boundaries query; BoundariesCallback parses the response and caches each
        // locality it contains.
        GraphQueries.builder.localityBoundariesQuery(localities as ArrayList<LocationInfo>)
            .toJson().let {
                DefaultGraphQlService().sendGraphQl(it)
                    .enqueue(BoundariesCallback(failure, cacheManager, success))
            }
    }

    /**
     * Builds labelled example queries from fixed inputs, each tagged with the ApiClient class name
     * and a descriptive label; the two boundary samples cover a single locality and a pair.
     */
    override fun createSampleRequests(): List<NamedGraphParameters> {
        val params = ArrayList<NamedGraphParameters>()
        val className = ApiClient::class.java.simpleName
        val builder = GraphQueries.builder
        builder.surroundingSuburbsQuery(LocationInfo("14775", "Kambah", LocalityType.DIVISION))
            .let { params.add(NamedGraphParameters(className, "getCoordsFor(location: 14775-Kambah)", it)) }
        val location1 = LocationInfo("14596", "Bruce", LocalityType.DIVISION)
        val SEC_DIVISION = LocationInfo("14889", "Kingston", LocalityType.DIVISION)
        val districtTypes = arrayListOf(LocalityType.DIVISION, LocalityType.DISTRICT, LocalityType.STREET, LocalityType.ADDRESS, LocalityType.SCHOOL)
        builder.requestLocationsNameQuery("25 totter", arrayListOf(LocalityType.ADDRESS))
            .let { params.add(NamedGraphParameters(className, "requestLocations(name: 25 totter, types: [ADDRESS])", it)) }
        builder.requestLocationsNameQuery("primary", arrayListOf(LocalityType.SCHOOL))
            .let { params.add(NamedGraphParameters(className, "requestLocations(name: kingston, types: [SCHOOL])", it)) }
        builder.requestLocationsNameQuery("gung", districtTypes)
            .let { params.add(NamedGraphParameters(className, "requestLocations(name: Gungahlin, types: [ALL])", it)) }
        builder.localityBoundariesQuery(arrayListOf(location1))
            .let { params.add(NamedGraphParameters(className, "getBoundaries", it)) }
        builder.localityBoundariesQuery(arrayListOf(location1, SEC_DIVISION))
            .let { params.add(NamedGraphParameters(className, "getBoundaries", it)) }
        val nw = LatLng(6.45723216672123, -3.955076448619366)
        val se = LatLng(-6.457230500975408, 3.955076448619366)
        builder.localitiesInBoundsQuery(nw, se, LocalityType.DISTRICT)
            .let { params.add(NamedGraphParameters(className, "requestLocalitiesInBounds", it)) }
        return params
    }

    /**
     * Runs a single uncached query for localities of one type inside the rectangle given by the
     * north-west and south-east corners, with at most limit results, 100 by default.
     */
    fun fetchLocalitiesInBounds(
        nwCord: LatLng,
        seCord: LatLng,
        type: LocalityType,
        limit: Int = 100,
        onSuccess: (List<Locality>) -> Unit,
        onFailure: (String) -> Unit
    ) {
        val json = GraphQueries.builder.localitiesInBoundsQuery(nwCord, seCord, type, limit).toJson()
        DefaultGraphQlService().sendGraphQl(json).enqueue(LocalitiesInBoundsCallback(onFailure, onSuccess))
    }

    /**
     * Copies the types into a new ArrayList so that callers can pass any List to
     * fetchLocationsByName.
     */
    fun fetchLocations(
        name: String,
        types: List<LocalityType>,
        onSuccess: (List<LocationInfo>) -> Unit,
        onFailure: (String) -> Unit
    ) = fetchLocationsByName(name, ArrayList(types), onSuccess, onFailure)

    fun fetchLocationsByName(
        name: String,
        types: ArrayList<LocalityType>,
        onSuccess: (List<LocationInfo>) -> Unit,
        onFailure: (String) -> Unit
    ) {
        val queryParameters = GraphQueries.builder.requestLocationsNameQuery(name, types)
        GraphQlService().sendGraphQl(queryParameters.toJson())
            .enqueue(AutocompleteCallback(onFailure, onSuccess))
    }

    /**
     * Parses the centroid at data.locality.centroid, caches it under the key chosen by
     * fetchCoordinate with the manager's expiry date, then passes it on.
     */
    class CoordinateCallback(
        private val onFailure: (String) -> Unit,
        private val cacheManager: CacheManager,
        private val key: String,
        private val onSuccess: (Coordinate) -> Unit
    ) : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) {
                // Each null or JSON-null level stops the chain, so a missing data, locality or
                // centroid falls through to the generic error below.
                response.body()?.takeIf { !it.isJsonNull }?.asJsonObject?.get("data")?.takeIf { !it.isJsonNull }?.let {
                    val coordinateJson = it.asJsonObject.get("locality")?.takeIf { locality -> !locality.isJsonNull }
                        ?.asJsonObject?.get("centroid")?.takeIf { centroid -> centroid.isJsonObject }?.asJsonObject
                    if (coordinateJson != null) {
                        val coord = Gson().fromJson(coordinateJson, Coordinate::class.java)
                        // The cache write is started before onSuccess, and only when storage is
                        // available; without storage the coordinate is still delivered.
                        if (cacheManager.isStorageAvailable()) {
                            val expiry = cacheManager.expiryDate
                            val cacheObj = CacheObject(key, expiry, coordinateJson.toString())
                            cacheManager.writeItem(cacheObj) { uri, s -> logCacheSaved(uri, s) }
                        }
                        onSuccess(coord)
                        return
                    }
                }
                onFailure("An error occurred accessing the server. Please try again.")
            } else {
                onFailure("An error occurred accessing the server. Please try again.")
            }
        }
        private fun logCacheSaved(uri: Uri?, s: String?) { }
        /**
         * Transport errors forward the throwable's message; a null message becomes the text "null"
         * through toString.
         */
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            onFailure(t.message.toString())
        }
    }

    /**
     * Turns the location API's JSON array into LocationInfo objects with Gson.
     */
    class LocationsCallback(
        private val onFailure: (String) -> Unit,
        private val onSuccess: (ArrayList<LocationInfo>) -> Unit
    ) : Callback<JsonArray> {
        override fun onResponse(call: retrofit2.Call<JsonArray>, response: Response<JsonArray>) {
            if (response.isSuccessful) {
                response.body()?.asJsonArray?.let {
                    // An empty array is reported as a failure rather than as an empty success.
                    if (it.size() > 0) {
                        val locations = ArrayList<LocationInfo>()
                        for (i in it) {
                            // JSON-null entries are skipped, so the list can be shorter than the
                            // array.
                            if (!i.isJsonNull) {
                                val elem = i.asJsonObject ?: return
                                locations.add(Gson().fromJson(elem, LocationInfo::class.java))
                            }
                        }
                        onSuccess(locations)
                        return
                    }
                }
                onFailure("An error occurred accessing the server. Please try again.")
            } else {
                onFailure("An error occurred accessing the server. Please try again.")
            }
        }
        override fun onFailure(call: retrofit2.Call<JsonArray>, t: Throwable) {
            onFailure(t.message.toString())
        }
    }

    /**
     * Reads data.localities, builds a Locality from each non-null entry and caches its raw JSON
     * before passing the whole list on.
     */
    class BoundariesCallback(
        private val onFailure: (String) -> Unit,
        private val cacheManager: CacheManager,
        private val onSuccess: (ArrayList<Locality>) -> Unit
    ) : Callback<JsonObject> {
        override fun onResponse(call: retrofit2.Call<JsonObject>, response: Response<JsonObject>) {
            var localities: ArrayList<Locality>?
            if (response.isSuccessful && response.body() != null) {
                response.body()?.get("data")?.let { localityResponse ->
                    if (localityResponse.isJsonNull) {
                        onFailure("getBoundaries response get null")
                        return
                    }
                    localityResponse.asJsonObject["localities"].let { localityArray ->
                        if (localityArray.isJsonNull) {
                            onFailure("Localities object null")
                            return
                        }

                        localities = ArrayList<Locality>()
                        for (i in localityArray.asJsonArray) {
                            // Null entries are dropped rather than failing the whole response.
                            val localityObj = if (i.isJsonNull) null else i.asJsonObject
                            localityObj?.let { locality ->
                                val newLocality = Locality(locality)
                                localities!!.add(newLocality)
                                if (cacheManager.isStorageAvailable()) {
                                    // Keyed as identifier then type name, the same form
                                    // fetchLocalityBoundaries reads, e.g. "14596_DIVISION".
                                    val cacheKey = "${newLocality.identifier}_${newLocality.type.name}"
                                    cacheManager.writeItem(
                                        CacheObject(cacheKey, cacheManager.expiryDate, locality.toString())
                                    ) { uri, s -> logCacheSaved(uri, s) }
                                }
                            }
                        }
                        onSuccess(localities!!)
                        return
                    }
                }
            }
            // Reached when the response was unsuccessful, the body was null or the body had no
            // data field.
            onFailure("getBoundaries response get null")
        }
        /**
         * Records each cache write through the analytics logger, but only when an AppContext
         * instance exists.
         */
        private fun logCacheSaved(uri: Uri?, s: String?) {
            AppContext.getInstance()?.let { AnalyticsLogger(it).logUnitTest("Cache Saved: $uri") }
        }
        override fun onFailure(call: retrofit2.Call<JsonObject>, t: Throwable) {
            onFailure(t.message.toString())
        }
    }

    /**
     * Reads data.localitiesInBounds into Locality objects; nothing is cached.
     */
    class LocalitiesInBoundsCallback(
        private val onFailure: (String) -> Unit,
        private val onSuccess: (List<Locality>) -> Unit
    ) : Callback<JsonObject> {
        override fun onResponse(call: retrofit2.Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) {
                response.body()?.let { body ->
                    val data = body.get("data")
                    // A missing or null data field, or a null array, is reported as "No results
                    // found", which is kept apart from the transport and HTTP errors below.
                    if (data == null || data.isJsonNull) {
                        onFailure("No results found")
                        return
                    }
                    val localitiesArray = data.asJsonObject.get("localitiesInBounds")
                    if (localitiesArray.isJsonNull) {
                        onFailure("No results found")
                        return
                    }
                    val localities = ArrayList<Locality>()
                    for (el in localitiesArray.asJsonArray) {
                        localities.add(Locality(el.asJsonObject))
                    }
                    onSuccess(localities)
                    return
                }
                onFailure("Something wrong! Please try again")
            } else {
                onFailure("Something wrong! Please try again")
            }
        }
        override fun onFailure(call: retrofit2.Call<JsonObject>, t: Throwable) {
            onFailure(t.message.toString())
        }
    }

    /**
     * Turns autocomplete suggestions into LocationInfo objects sorted by priority.
     */
    class AutocompleteCallback(
        private val onFailure: (String) -> Unit,
        private val onSuccess: (List<LocationInfo>) -> Unit
    ) : Callback<JsonObject> {

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) {
                response.body()?.let { body ->
                    val suggestions = ArrayList<LocationInfo>()
                    body.get("data")?.let { data ->
                        if (data.isJsonObject) {
                            val autocompleteArray = data.asJsonObject.get("autocomplete")
                            // return@let only leaves the data block, so a missing or non-array
                            // autocomplete field still leads to onSuccess with an empty list.
                            if (autocompleteArray == null || !autocompleteArray.isJsonArray) return@let
                            val autocompleteJson = autocompleteArray.asJsonArray ?: return

                            for (suggestion in autocompleteJson) {
                                // Entries that are not objects or lack a type field are skipped,
                                // and so are entries that getGraphQlObject turns into null.
                                if (!suggestion.isJsonObject) continue
                                val suggestionObj = suggestion.asJsonObject
                                suggestionObj.get("type")?: continue

                                LocationInfo.CREATOR.getGraphQlObject(suggestionObj)?.let {
                                    suggestions.add(it)
                                }
                            }
                        }
                    }
                    // Sorting is skipped for zero or one suggestion; sortWith is stable, so
                    // suggestions with equal priority keep the server's order.
                    if (suggestions.size > 1) {
                        suggestions.sortWith(PriorityComparator())
                    }
                    onSuccess(suggestions)
                    return
                }
            }
            // Reached only for an unsuccessful response or a null body.
            onFailure("An error occurred accessing the server. Please try again.")
        }

        /**
         * Unlike the other callbacks, this one logs the throwable and shows a fixed message
         * instead of passing on the throwable's text.
         */
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            ErrorLogger.log(Log.ERROR, instance.tag + ": requestLocations", t.message)
            onFailure("An error occurred accessing the server. Please try again.")
        }

        /**
         * Orders by ascending priority, so lower values come first.
         */
        class PriorityComparator : Comparator<LocationInfo> {
            override fun compare(left: LocationInfo, right: LocationInfo): Int {
                return compareValues(left.priority, right.priority)
            }
        }
    }
}
