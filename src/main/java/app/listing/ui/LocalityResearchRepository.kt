/*
 * Loads locality research and sales-history data over GraphQL and hands the results to success and
 * failure lambdas supplied by the caller. Each fetch builds a query with GraphQueries, sends it
 * through a new DefaultGraphQlService and enqueues one of the nested Retrofit callbacks, which
 * parse the JSON body into a model and choose which lambda to call. The street, district and
 * division fetches first try a CacheManager folder keyed by the ID. A readable cached object
 * answers at once; otherwise the network callback writes the returned locality JSON under that
 * same folder and key before it reports success. The object also gives its GraphQlService parent a
 * fixed set of named sample queries.
 */
package app.listing.ui

import android.net.Uri
import android.util.Log
import app.api.DefaultGraphQlService
import app.api.GraphQlService
import app.cache.CacheFolder
import app.cache.CacheManager
import app.cache.CacheObject
import app.editorial.SalesHistoryFilter
import graphql.GraphQueries
import graphql.NamedGraphParameters
import au.com.evtevik.model.HistoryForLocality
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.research.DistrictResearchProfile
import au.com.evtevik.model.research.DivisionResearchProfile
import au.com.evtevik.model.research.StreetResearchProfile
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The object holds no fields of its own, because every fetch creates its cache manager, service
 * and callback inside the call.
 */
object LocalityResearchRepository : GraphQlService() {

    /**
     * Fetches the Sales History Of The Specific Location.
     * Using the filters Parameters like the location, price, bed, car.
     *
     * @param historyFilter Filter parameters used to send the request
     * @param onSuccess onSuccessCallback calls when we get data success fully. with the HistoryResponse.
     * @param onFailure onFailureCallback is calls when the api failure with an error message.
     */
    fun fetchSalesHistory(
        historyFilter: SalesHistoryFilter,
        onSuccess: (historyResponse: HistoryForLocality) -> Unit,
        onFailure: (errorMessage: String) -> Unit
    ) {
        val graphQueries = GraphQueries.salesHistoryNodesQuery(historyFilter).toJson()
        // The method returns Unit, so the result arrives later through the enqueued callback and
        // never through this return.
        return DefaultGraphQlService().sendGraphQl(graphQueries)
            .enqueue(SalesHistoryCallback(onSuccess, onFailure))
    }

    /**
     * It's fetches the total of the sales history.
     *
     * @param historyFilter Filters parameters used to send request.
     * @param onSuccess onSuccessCallback is calls when we get data success fully. which contains the Int data.
     * @param onFailure onFailureCallback is calls when the api failure with an error message.
     */
    fun fetchSalesHistoryTotal(
        historyFilter: SalesHistoryFilter,
        onSuccess: (sum: Int) -> Unit,
        onFailure: (errorMessage: String) -> Unit
    ) {
        val graphQuery = GraphQueries.salesHistoryQuery(historyFilter).toJson()
        // This uses the count query rather than the nodes query, and the callback reads only the
        // total from the historyForLocality object.
        return DefaultGraphQlService().sendGraphQl(graphQuery)
            .enqueue(SalesHistoryTotalCallback(onSuccess, onFailure))
    }


    /**
     * It's fetches the Locations By their slugs. Slugs can be used like this "gungahlin-act" and "gungahlin-act-2615" and more.
     * Slug uniquely identifies location using [slugs].
     *
     * @param slugs Slug uniquely identifies location.
     * @param success called when we get data success fully. which contains the list of LocationInfo.
     * @param failure called when the api failure with an error message.
     */
    fun fetchLocations(
        slugs: ArrayList<String>,
        success: (localities: List<LocationInfo>) -> Unit,
        failure: (errorMessage: String) -> Unit
    ) {
        // All slugs go into one request, so a single response covers them and the callback reports
        // one combined list.
        val graphQueries = GraphQueries.localitiesBySlugsQuery(slugs).toJson()
        return DefaultGraphQlService().sendGraphQl(graphQueries)
            .enqueue(LocationsCallback(success, failure))
    }

    fun fetchStreetResearch(
        streetID: String,
        success: (profile: StreetResearchProfile) -> Unit,
        failure: (errorMessage: String) -> Unit

    ) {
        // Each research type uses its own cache folder, which keeps street entries apart from the
        // district and division entries stored under other folders.
        val cacheManager = CacheManager(CacheFolder.RESEARCH_STREET)
        // When storage is unavailable the cache is skipped and the request goes straight to the
        // network; the callback checks storage again before it writes.
        if (cacheManager.isStorageAvailable()) {
            // Only a CacheObject result counts as a hit, and any other result, such as null, falls
            // through to the network request below.
            when (val jsonResponse = cacheManager.readCacheObject(streetID)) {
                is CacheObject -> {
                    // A hit whose data can't be read as a JSON object also falls through, so the
                    // entry is fetched again and the callback writes a fresh one under the same
                    // ID.
                    jsonResponse.dataAsJsonObject?.let {
                        val profile = StreetResearchProfile(it)
                        cacheManager.logFileSize(streetID)
                        // On a hit, success runs synchronously before this method returns; on a
                        // miss it runs later from the Retrofit callback, so callers must handle
                        // both timings.
                        success(profile)
                        // Without this return the network request would also run, and success
                        // would fire twice.
                        return
                    }
                }
            }
        }

        // This is reached on a cache miss, an unreadable entry or unavailable storage, and the
        // callback gets the cache manager and ID so it can store the result.
        val graphQuery = GraphQueries.streetResearchQuery(streetID).toJson()
        return DefaultGraphQlService().sendGraphQl(graphQuery)
            .enqueue(StreetResearchCallback(failure, cacheManager, streetID, success))
    }

    /**
     * Builds named sample GraphQL parameter sets from fixed inputs: one for each query this object
     * sends, plus several filter variants for sales history.
     */
    override fun createSampleRequests(): List<NamedGraphParameters> {
        val samples = mutableListOf<NamedGraphParameters>()
        // Every sample is grouped under this class's simple name.
        val TAG = LocalityResearchRepository::class.java.simpleName

        val quLocation: String = "Kambah"
        val quLocationType: LocalityType = LocalityType.DIVISION
        // quFilter is a single mutable filter reused for all sales-history samples, so later
        // samples carry the field changes made for earlier ones.
        val quFilter = SalesHistoryFilter(LocationInfo("14775", quLocation, quLocationType))
       val salesHistoryCountFilter1 = GraphQueries.salesHistoryQuery(quFilter)
        samples.add(
            NamedGraphParameters(
                TAG, "getSalesHistoryCountParameters_filter1",
                salesHistoryCountFilter1
            )
        )


        val salesHistoryFilter1 = GraphQueries.salesHistoryNodesQuery(quFilter)
        samples.add(
            NamedGraphParameters(
                TAG, "getSalesHistoryParameters_filter1",
                salesHistoryFilter1
            )
        )
        // Bedroom and parking limits are given as range strings
        val minBed = "3+"
        quFilter.bedroom = minBed
        val minCar = "1+"
        quFilter.parking = minCar

        // At this point the filter holds bedroom 3+ and parking 1+, with duration and sort order
        // still as constructed.
        val salesHistoryFilterParameters = GraphQueries.salesHistoryNodesQuery(quFilter)
        samples.add(
            NamedGraphParameters(
                TAG, "getSalesHistoryParameters 3+ bed 1 park",
                salesHistoryFilterParameters
            )
        )
        // Parking is set to null while bedroom stays 3+, so this sample has only the bedroom
        // limit, now combined with a six-month duration.
        quFilter.bedroom = "3+"
        quFilter.parking =  null
        quFilter.duration =  SalesHistoryFilter.HistoryDuration.MONTHS6
        val salesHistoryParametersNull = GraphQueries.salesHistoryNodesQuery(quFilter)
        samples.add(
            NamedGraphParameters(
                TAG, "getSalesHistoryParameters 3+ bed null park",
                salesHistoryParametersNull
            )
        )
        // Bedroom 3+ and null parking are still set from the previous sample, so this one combines
        // them with all durations and ascending price order.
        quFilter.duration = SalesHistoryFilter.HistoryDuration.ALL
        quFilter.sortOrder = SalesHistoryFilter.SalesSortOrder.PRICEASC
        val salesHistoryParametersAll = GraphQueries.salesHistoryNodesQuery(quFilter)
        samples.add(
            NamedGraphParameters(
                TAG, "getSalesHistoryParameters duration all sort price asc",
                salesHistoryParametersAll
            )
        )

        val quSlug = "14777"
        // The research samples pass plain ID strings in the same position that
        // fetchDivisionResearch, fetchDistrictResearch and fetchStreetResearch use.
        val divisionResearchParameters = GraphQueries.divisionResearchQuery(quSlug)
        samples.add(
            NamedGraphParameters(
                TAG, "getDivisionResearchParameters_14777",
                divisionResearchParameters
            )
        )

        val districtSlug = "2460"


        val districtResearchParameters = GraphQueries.districtResearchQuery(districtSlug)
        samples.add(
            NamedGraphParameters(
                TAG, "getDistrictResearchParameters_2460",
                districtResearchParameters
            )
        )

        val streetSlug = "2291"
        val streetResearchParameters = GraphQueries.streetResearchQuery(streetSlug)
        samples.add(
            NamedGraphParameters(
                TAG, "getStreetResearchParameters_2291",
                streetResearchParameters
            )
        )

        // The slug samples cover a one-slug request and a two-slug request.
        val slugs = arrayListOf("gungahlin-act")
        val requestLocationUsingSlugs = GraphQueries.localitiesBySlugsQuery(slugs)
        samples.add(
            NamedGraphParameters(
                TAG,
                "fetchRequestLocationUsingSlugs",
                requestLocationUsingSlugs
            )
        )

        val requestLocationUsingSlugs2 = GraphQueries.localitiesBySlugsQuery(
             arrayListOf("gungahlin-act", "kingston-act-2604"))
        samples.add(
            NamedGraphParameters(
                TAG,
                "fetchRequestLocationUsingSlugs",
                requestLocationUsingSlugs2
            )
        )
        // The returned list holds ten entries, in the order they were added.
        return samples
    }


    /**
     * This follows the same cache-then-network flow as fetchStreetResearch, using the district
     * folder and DistrictResearchCallback.
     */
    fun fetchDistrictResearch(
        districtID: String,
        success: (DistrictResearchProfile) -> Unit,
        failure: (errorMessage: String) -> Unit
    ) {
        val cacheManager = CacheManager(CacheFolder.RESEARCH_DISTRICT)
        if (cacheManager.isStorageAvailable()) {
            when (val jsonResponse = cacheManager.readCacheObject(districtID)) {
                is CacheObject -> {

                    jsonResponse.dataAsJsonObject?.let {
                        val profile = DistrictResearchProfile(it)
                        cacheManager.logFileSize(districtID)
                        success(profile)
                        return
                    }
                }
            }
        }


        val graphQuery = GraphQueries.districtResearchQuery(districtID).toJson()
        // DistrictResearchCallback takes the cache manager and ID first and the failure lambda
        // last, unlike StreetResearchCallback, so its arguments must keep this order.
        return DefaultGraphQlService().sendGraphQl(graphQuery)
            .enqueue(DistrictResearchCallback(cacheManager, districtID, success, failure))
    }

    /**
     * This follows the same flow again for divisions, and the argument order of
     * DivisionResearchCallback matches the district callback.
     */
    fun fetchDivisionResearch(
        divisionID: String,
        success: (DivisionResearchProfile) -> Unit,
        failure: (errorMessage: String) -> Unit
    ) {
        val cacheManager = CacheManager(CacheFolder.RESEARCH_DIVISION)
        if (cacheManager.isStorageAvailable()) {
            when (val jsonResponse = cacheManager.readCacheObject(divisionID)) {
                is CacheObject -> {

                    jsonResponse.dataAsJsonObject?.let {
                        val profile = DivisionResearchProfile(it)
                        cacheManager.logFileSize(divisionID)
                        success(profile)
                        return
                    }
                }
            }
        }
        val graphQuery = GraphQueries.divisionResearchQuery(divisionID).toJson()
        return DefaultGraphQlService().sendGraphQl(graphQuery)
            .enqueue(DivisionResearchCallback(cacheManager, divisionID, success, failure))
    }


    /**
     * Expects the body to hold data.historyForLocality and wraps that object in
     * HistoryForLocality; a non-2xx response or a null body becomes the fixed failure message.
     */
    class SalesHistoryCallback(
        private val onSuccessCallback: (HistoryForLocality) -> Unit,
        private val onFailureCallback: (String) -> Unit
    ) : Callback<JsonObject> {

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            // Transport or conversion failures pass on the throwable's message; a null message
            // arrives as the string "null" because toString is called on a nullable value.
            onFailureCallback(t.message.toString())
        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) {
                response.body()?.let {
                    onSuccessCallback(
                        HistoryForLocality(
                            it.get("data").asJsonObject.get("historyForLocality").asJsonObject
                        )
                    )
                    // Returning here stops the trailing failure call from running after a success.
                    return
                }
            }
            onFailureCallback("No results found")
        }
    }

    class SalesHistoryTotalCallback(
        private val onSuccessCallback: (Int) -> Unit,
        private val onFailureCallback: (String) -> Unit

    ) : Callback<JsonObject> {
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            onFailureCallback(t.message.toString())

        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) {
                response.body()?.let {
                    val historyForLocality = HistoryForLocality(
                        it.get("data").asJsonObject.get("historyForLocality").asJsonObject
                    )
                    // Only the total goes on to the caller, and the rest of the parsed
                    // HistoryForLocality is dropped.
                    onSuccessCallback(historyForLocality.total)
                    return
                }
            }
            onFailureCallback("No results found")
        }
    }

    /**
     * Collects one LocationInfo for each element of data.localities, reading id, type and name as
     * strings.
     */
    class LocationsCallback(
        private val onSuccessCallback: (List<LocationInfo>) -> Unit,
        private val onFailureCallback: (String) -> Unit

    ) : Callback<JsonObject> {
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            onFailureCallback(t.message.toString())
        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) {
                response.body()?.let {
                    val data = it.get("data")
                    if (data != null && !data.isJsonNull) {
                        val dataObject = data.asJsonObject
                        // A JSON null for localities is reported as a failure, not as an empty
                        // list.
                        if (!dataObject.get("localities").isJsonNull) {
                            val list = mutableListOf<LocationInfo>()

                            dataObject.get("localities").asJsonArray.forEach jsonObject@{ jsonElement: JsonElement? ->
                                if (jsonElement?.isJsonNull == true)
                                    onFailureCallback("Unable to load Location")
                                else
                                    jsonElement?.asJsonObject?.run {
                                        val id = get("id").asString
                                        val localityType = get("type").asString
                                        val localityName = get("name").asString

                                        // An element whose type string gives null from
                                        // getLocationTypeFromString is skipped without a failure.
                                        // For example, if two slugs come back with one known type
                                        // and one unknown type, success receives a list of one.
                                        LocalityType.getLocationTypeFromString(localityType)?.let {
                                            list.add(LocationInfo(id, localityName, it))
                                        }
                                    }
                            }
                            // The whole list goes on once; no locality found is a failure.
                            if (list.isEmpty()) onFailureCallback("Unable to load Location") else onSuccessCallback(list)
                        } else {
                            onFailureCallback("Unable to load Location")
                        }
                        // This return covers both branches above, so the final failure call runs
                        // only when the response, the body or data was missing.
                        return
                    }
                }
            }
            // Reached on an unsuccessful response, an empty body, or null data.
            onFailureCallback("Unable to load Location")
        }
    }

    /**
     * Parses data.locality into a StreetResearchProfile and caches the raw locality JSON under
     * strID, so fetchStreetResearch can answer the next call for that ID from the cache.
     */
    class StreetResearchCallback(
        private val onFailureCallback: (String) -> Unit,
        private val cacheManager: CacheManager,
        private val strID: String,
        private val onSuccessCallback: (StreetResearchProfile) -> Unit
    ) :
        Callback<JsonObject> {
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            onFailureCallback(t.message.toString())
        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) {
                response.body()?.let {
                    val data = it.get("data")
                    if (data != null && !data.isJsonNull) {
                        val dataObject = data.asJsonObject
                        if (!dataObject.get("locality").isJsonNull) {
                            val locality = dataObject.get("locality").asJsonObject
                            // The cached text is the same locality JSON this profile is built
                            // from, so a later cache hit rebuilds the profile through the same
                            // constructor.
                            val currentStreet = StreetResearchProfile(locality)
                            if (cacheManager.isStorageAvailable()) {

                                // The entry stores the locality JSON text with the manager's
                                // expiryDate, and the write's result lambda ignores both of its
                                // arguments, so the write's outcome does not change the success
                                // call below.
                                cacheManager.writeItem(
                                    CacheObject(
                                        strID,
                                        cacheManager.expiryDate,
                                        locality.toString()
                                    )
                                ) { _: Uri?, _: String? ->
                                }
                            }
                            onSuccessCallback(currentStreet)
                            return
                        }
                    }
                }
            }
            // This is reached on a non-2xx response, a null body, null data or a null locality.
            onFailureCallback("No results found")

        }
    }

    /**
     * Repeats the street callback's parse-and-cache steps, keyed by id in the district folder, and
     * has its own message for missing data.
     */
    class DistrictResearchCallback(
        private val cacheManager: CacheManager,
        private val id: String,
        private val onSuccessCallback: (DistrictResearchProfile) -> Unit,
        private val onFailureCallback: (String) -> Unit
    ) : Callback<JsonObject> {
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            onFailureCallback(t.message.toString())

            // Transport failures are also logged at debug level, after the failure lambda has
            // already run.
            Log.d("===fetchDistrictResearchProfile", t.message.toString())
        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) {
                response.body()?.let {
                    val data = it.get("data")
                    if (data != null && !data.isJsonNull) {
                        val dataObject = data.asJsonObject
                        if (!dataObject.get("locality").isJsonNull) {
                            val locality = dataObject.get("locality").asJsonObject
                            // The district profile is built from the same locality object whose
                            // JSON text is then written to the cache.
                            val currentState = DistrictResearchProfile(locality)
                            if (cacheManager.isStorageAvailable()) {
                                cacheManager.writeItem(
                                    CacheObject(
                                        id,
                                        cacheManager.expiryDate,
                                        locality.toString()
                                    )
                                ) { _: Uri?, _: String? ->
                                }
                            }
                            onSuccessCallback(currentState)
                            return
                        }
                    }
                }
            }
            onFailureCallback("There is no data please try again")
        }
    }

    /**
     * Mirrors the district callback for divisions: it returns a DivisionResearchProfile and uses
     * the generic no-results message.
     */
    class DivisionResearchCallback(
        private val cacheManager: CacheManager,
        private val id: String,
        private val onSuccessCallback: (DivisionResearchProfile) -> Unit,
        private val onFailureCallback: (String) -> Unit

    ) :
        Callback<JsonObject> {
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            onFailureCallback(t.message.toString())

        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) {
                response.body()?.let {
                    val data = it.get("data")
                    if (data != null && !data.isJsonNull) {
                        val dataObject = data.asJsonObject
                        if (!dataObject.get("locality").isJsonNull) {
                            val locality = dataObject.get("locality").asJsonObject
                            val currentState = DivisionResearchProfile(locality)
                            if (cacheManager.isStorageAvailable()) {

                                cacheManager.writeItem(
                                    CacheObject(
                                        id,
                                        cacheManager.expiryDate,
                                        locality.toString()
                                    )
                                ) { _: Uri?, _: String? ->
                                }
                            }


                            onSuccessCallback(currentState)
                            return
                        }
                    }
                }
            }
            // Any missing level of the response ends here with a fixed message rather than any
            // error text from the server.
            onFailureCallback("No results found")
        }
    }
}
