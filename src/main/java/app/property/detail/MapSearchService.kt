/*
 * Turns search parameters into listing searches and counts, sends them as asynchronous Retrofit
 * calls, and passes the parsed result to the caller's success or failure lambda. Most searches
 * pick a SearchClient endpoint from the SearchType, either through buildSearchCall or through an
 * inline when-block with the same mapping. Their SearchResponse bodies go through
 * toMapSearchResults to become MapSearchResults. Listings by id and cross-promotion listings are
 * sent as GraphQL queries instead, and their results are read from the "data" object of the JSON
 * reply. Location searches made with the older BaseSearchParameters are read from and written to a
 * CacheManager folder under a key built before the request, so the lookup and the later write must
 * use the same key.
 */
package app.property.detail

import android.util.Log
import androidext.getJsonObject
import analytics2.AnalyticsLogger
import app.api.DefaultGraphQlService
import app.api.GraphQlService
import app.cache.CacheFolder
import app.cache.CacheManager
import app.cache.CacheObject
import graphql.GraphQueries
import graphql.NamedGraphParameters
import app.logging.ErrorLogger
import app.search3.SearchClient
import app.search3.SearchResponse
import au.com.evtevik.AppContext
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.BaseSearchParameters
import au.com.evtevik.model.Listing
import au.com.evtevik.model.ListingCrossPromotionResults
import au.com.evtevik.model.ListingHelper
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.map.MapCluster
import au.com.evtevik.model.map.MapSearchResults
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A Kotlin object, so every caller shares one instance. It extends GraphQlService and overrides
 * its createSampleRequests. Its only stored value is the log tag; the nested callback classes keep
 * their own handlers.
 */
object MapSearchService: GraphQlService() {
    /** Callers reach the service through this. */
    val instance: MapSearchService get() = this

    /**
     * The error-logging callbacks below use this tag. They are nested classes of this object, so
     * they can read the private value directly.
     */
    private val tag = MapSearchService::class.java.simpleName

    /**
     * Searches listings using the given elastic search json in the API
     * This handles map search results and cached map search results
     */
    private fun buildSearchCall(
        searchType: SearchType,
        elasticSearchJsonObject: JsonObject
    ): Call<SearchResponse> {
        // A new SearchClient is built on every call, so nothing carries over from one search to
        // the next.
        val searchClient = SearchClient()
        // Rented shares the rent endpoint with ToRent. Any type not listed here falls back to the
        // buy endpoint, so a new SearchType without its own branch searches buy listings. The
        // three count methods and fetchBoundingBoxMapResults repeat this mapping inline, so a
        // change here must be made there too.
        return when (searchType) {
            SearchType.ToBuy -> searchClient.fetchBuyListings(elasticSearchJsonObject)
            SearchType.ToRent, SearchType.Rented -> searchClient.fetchRentListings(elasticSearchJsonObject)
            SearchType.ToShare -> searchClient.fetchShareListingDetails(elasticSearchJsonObject)
            SearchType.ToBuyCommercial -> searchClient.fetchBuyCommercialListings(elasticSearchJsonObject)
            SearchType.ToBuyBusiness -> searchClient.fetchBuyBusinessListings(elasticSearchJsonObject)
            SearchType.ToRentCommercial -> searchClient.fetchRentCommercialListings(elasticSearchJsonObject)
            SearchType.NewHomes -> searchClient.fetchNewDevelopmentsDetails(elasticSearchJsonObject)
            SearchType.Sold -> searchClient.fetchSoldListings(elasticSearchJsonObject)
            else -> searchClient.fetchBuyListings(elasticSearchJsonObject)
        }
    }

    /**
     * Convert a SearchResponse to a MapSearchResults
     */
    private fun toMapSearchResults(body: SearchResponse?): MapSearchResults {
        // A null body gives empty arrays here and zero counts below, so the caller receives an
        // empty MapSearchResults and not a failure.
        val searchResults = body?.searchResults ?: JsonArray()
        val listingsFromSearchResults = SearchResponse.parseListings(searchResults)
        val clusters = body?.clusters ?: JsonArray()
        val mapClusters = ArrayList<MapCluster>()
        for (cluster in clusters) {
            // Each cluster element is turned into a MapCluster by the elastic search converter,
            // and the clusters keep the order the server returned them in.
            cluster.asJsonObject?.let { mapClusters.add(MapCluster.getElasticSearchMapCluster(it)) }
        }
        val results = MapSearchResults()
        results.listings = listingsFromSearchResults
        results.clusters = mapClusters
        // Missing counts default to 0. For example, a body with no totalHits and no
        // suppressedResults yields 0 matches and 0 private properties.
        results.numberPropertiesMatchingSearch = body?.totalHits ?: 0
        results.privatePropertyCount = body?.suppressedResults ?: 0
        return results
    }

    /**
     * Method used to fetch the count for the given search parameters. This will work for location
     * searched and map searches (using the bounding box)
     */
    fun fetchCount(
        searchParams: SearchParameters,
        onSuccess: (Int) -> Unit,
        onFailure: (String) -> Unit
    ) {
        // The choice rests only on isBoundingBoxSearch. When it is true, the visible-map count
        // query is sent; when it is false, the location count query is sent. Both report through
        // onSuccess with a single Int.
        if (searchParams.isBoundingBoxSearch) {
            fetchBoundingBoxCount(searchParams, onSuccess, onFailure)
        } else {
            fetchLocationCount(searchParams, onSuccess, onFailure)
        }
    }

    /**
     * Fetches specific listings through the GraphQL listings query rather than the search
     * endpoints. The listings reach onSuccess in the order the server returns the properties, not
     * necessarily the order of listingIds.
     */
    fun fetchListingsByIds(
        listingIds: ArrayList<String>,
        onSuccess: (listings: ArrayList<Listing>) -> Unit,
        onFailure: (error: String?) -> Unit
    ) {
        // Parse element, get the array "properties", get each listing element, pass to Listing Helper to create listing object.
        val graphJSON = GraphQueries.listingsQuery(listingIds).toJson()
        // A fresh DefaultGraphQlService is created for each request, and ListingsByIdsCallback
        // does all the parsing.
        DefaultGraphQlService().sendListingsQuery(graphJSON).enqueue(ListingsByIdsCallback(onFailure, onSuccess))
    }

    /**
     * Method used to fetch the count for the given search parameters of a location search.
     */
    fun fetchLocationCount(
        mSearchParams: SearchParameters,
        onSuccess: (Int) -> Unit,
        onFailure: (String) -> Unit
    ) {
        // Uses the same SearchType-to-endpoint mapping as buildSearchCall, but sends
        // countLocationSearchJSON. Only the totalHits of the reply is used.
        val searchClient = SearchClient()
        val countCallback = LocationCountCallback(onFailure, onSuccess)
        val call = when (mSearchParams.searchType) {
            SearchType.ToBuy -> searchClient.fetchBuyListings(mSearchParams.countLocationSearchJSON)
            SearchType.ToRent, SearchType.Rented -> searchClient.fetchRentListings(mSearchParams.countLocationSearchJSON)
            SearchType.ToShare -> searchClient.fetchShareListingDetails(mSearchParams.countLocationSearchJSON)
            SearchType.ToBuyCommercial -> searchClient.fetchBuyCommercialListings(mSearchParams.countLocationSearchJSON)
            SearchType.ToBuyBusiness -> searchClient.fetchBuyBusinessListings(mSearchParams.countLocationSearchJSON)
            SearchType.ToRentCommercial -> searchClient.fetchRentCommercialListings(mSearchParams.countLocationSearchJSON)
            SearchType.NewHomes -> searchClient.fetchNewDevelopmentsDetails(mSearchParams.countLocationSearchJSON)
            SearchType.Sold -> searchClient.fetchSoldListings(mSearchParams.countLocationSearchJSON)
            else -> searchClient.fetchBuyListings(mSearchParams.countLocationSearchJSON)
        }
        // The count arrives asynchronously through LocationCountCallback. An error status is
        // reported as a count of 0, because that callback reads only the body.
        call.enqueue(countCallback)
    }

    /**
     * Used to call the elastic search end point to get the count of search results
     * for the given search params. This requires different logic to get the correct Request
     * call from the API service. It is possible that the search might not be eligible for
     * elastic search (depending on which filters are set), in which case nothing will happen.
     */
    fun fetchElasticCount(
        mSearchParams: BaseSearchParameters,
        onSuccess: (Int) -> Unit,
        onFailure: (String) -> Unit
    ) {
        // When the parameters are not eligible, no request is sent and neither onSuccess nor
        // onFailure is ever called, so a caller must not wait on a reply in that case.
        if (mSearchParams.eligibleForElasticSearch()) {
            val searchClient = SearchClient()
            val callback = ElasticCountCallback(onFailure, onSuccess)
            // Sends elasticSearchApiSearch, which is the same body the uncached network path of
            // fetchCachedMapResults sends, and keeps only its totalHits.
            val call = when(mSearchParams.searchType) {
                SearchType.ToBuy -> searchClient.fetchBuyListings(mSearchParams.elasticSearchApiSearch)
                SearchType.ToRent, SearchType.Rented -> searchClient.fetchRentListings(mSearchParams.elasticSearchApiSearch)
                SearchType.ToShare -> searchClient.fetchShareListingDetails(mSearchParams.elasticSearchApiSearch)
                SearchType.ToBuyCommercial -> searchClient.fetchBuyCommercialListings(mSearchParams.elasticSearchApiSearch)
                SearchType.ToBuyBusiness -> searchClient.fetchBuyBusinessListings(mSearchParams.elasticSearchApiSearch)
                SearchType.ToRentCommercial -> searchClient.fetchRentCommercialListings(mSearchParams.elasticSearchApiSearch)
                SearchType.NewHomes -> searchClient.fetchNewDevelopmentsDetails(mSearchParams.elasticSearchApiSearch)
                SearchType.Sold -> searchClient.fetchSoldListings(mSearchParams.elasticSearchApiSearch)
                else -> searchClient.fetchBuyListings(mSearchParams.elasticSearchApiSearch)
            }
            call.enqueue(callback)
        }
    }

    /**
     * Used to get the count for a search after changing map view (or zooming)
     */
    fun fetchBoundingBoxCount(
        mSearchParams: SearchParameters,
        onSuccess: (Int) -> Unit,
        onFailure: (String) -> Unit
    ) {
        // Every type except the rent types sends countBoundingBoxSearchJSON. No drawn area is
        // added here, unlike in fetchBoundingBoxResults.
        val searchClient = SearchClient()
        val countCallback = BoundingBoxCountCallback(onFailure, onSuccess)
        val call = when (mSearchParams.searchType) {
            SearchType.ToBuy -> searchClient.fetchBuyListings(mSearchParams.countBoundingBoxSearchJSON)
            // Rent searches use the full bounding box search instead of the count-only one
            SearchType.ToRent, SearchType.Rented -> searchClient.fetchRentListings(mSearchParams.boundingBoxSearchJSON)
            SearchType.ToShare -> searchClient.fetchShareListingDetails(mSearchParams.countBoundingBoxSearchJSON)
            SearchType.ToBuyCommercial -> searchClient.fetchBuyCommercialListings(mSearchParams.countBoundingBoxSearchJSON)
            SearchType.ToBuyBusiness -> searchClient.fetchBuyBusinessListings(mSearchParams.countBoundingBoxSearchJSON)
            SearchType.ToRentCommercial -> searchClient.fetchRentCommercialListings(mSearchParams.countBoundingBoxSearchJSON)
            SearchType.NewHomes -> searchClient.fetchNewDevelopmentsDetails(mSearchParams.countBoundingBoxSearchJSON)
            SearchType.Sold -> searchClient.fetchSoldListings(mSearchParams.countBoundingBoxSearchJSON)
            else -> searchClient.fetchBuyListings(mSearchParams.countBoundingBoxSearchJSON)
        }
        // BoundingBoxCountCallback reads totalHits in the same way as the other two count
        // callbacks.
        call.enqueue(countCallback)
    }

    /**
     * Method used to fetch listings for the given search parameters, excluding the
     * listings specified in the given excludeListingIds.
     */
    fun fetchCrossPromotionListings(
        searchParameters: SearchParameters,
        excludeListingIds: ArrayList<String>,
        onSuccess: (ListingCrossPromotionResults) -> Unit,
        onFailure: (String?) -> Unit
    ) {
        // The excluded ids go into the query builder together with the full search parameters.
        val graphRequestJSON = GraphQueries.similarListingsQuery(
                searchParameters, excludeListingIds).toJson()
        // Sent through a plain GraphQlService rather than DefaultGraphQlService. searchParameters
        // is also passed to the callback, because the parsing step needs its searchType.
        GraphQlService().sendGraphQl(graphRequestJSON).enqueue(
                CrossPromotionCallback(onFailure, searchParameters, onSuccess))
    }

    /**
     * Builds the named GraphQL requests of this service
     */
    override fun createSampleRequests(): List<NamedGraphParameters> {
        // Builds two fixed requests: a surrounding-suburbs query for one location and a listings
        // query for five ids. Each is labelled with this class's simple name and a readable
        // description.
        val list = ArrayList<NamedGraphParameters>()
        val classNameForCall = MapSearchService::class.java.simpleName
        val location =
            LocationInfo(
                "14775",
                "Kambah",
                LocalityType.DIVISION
            )
        val getSurroundingCoordinatesForLocation = GraphQueries.surroundingSuburbsQuery(location)
        list.add(
            NamedGraphParameters(
                classNameForCall,
                "getCoordsFor(location: 14775-Kambah)",
                getSurroundingCoordinatesForLocation
            )
        )
        val fetchListings = GraphQueries.listingsQuery(
                arrayListOf(
                        "182015290",
                        "182007591",
                        "182045296",
                        "181995631",
                        "181993733"
                )
        )
        list.add(
            NamedGraphParameters(
                classNameForCall,
                "fetchListings",
                fetchListings
            )
        )
        return list
    }

    /**
     * Works out the search type of the given search parameters and searches the API
     * for the location using elastic search
     */
    fun fetchMapResults(
        searchParams: SearchParameters,
        onSuccess: (MapSearchResults, isSelectedSearch: Boolean) -> Unit,
        onFailure: (String?) -> Unit
    ) {
        // Always searches by the location JSON, never by the bounding box. MapResultsCallback
        // reports the results with isSelectedSearch true and does not touch the cache.
        val call = buildSearchCall(searchParams.searchType, searchParams.locationSearchJSON)
        call.enqueue(MapResultsCallback(onSuccess, onFailure))
    }

    /**
     * Listings for the given search parameters, as fetchMapResults searches for them.
     */
    fun fetchListingsByParams(
        searchParams: SearchParameters,
        onSuccess: (MapSearchResults, isSelectedSearch: Boolean) -> Unit,
        onFailure: (String?) -> Unit
    ) = fetchMapResults(searchParams, onSuccess, onFailure)

    /**
     * With no location chosen, the listings are the ones in the visible map area: the bounding box
     * search.
     */
    fun fetchLocationCount(
        searchParams: SearchParameters,
        onSuccess: (MapSearchResults, isSelectedSearch: Boolean) -> Unit,
        onFailure: (String?) -> Unit
    ) = fetchBoundingBoxResults(searchParams, onSuccess, onFailure)

    /**
     * The map-area search of the newer parameters: the visible area's query, with the drawn area
     * when there is one, as the older parameters' map-area search sends it.
     */
    fun fetchBoundingBoxResults(
        searchParams: SearchParameters,
        onSuccess: (MapSearchResults, isSelectedSearch: Boolean) -> Unit,
        onFailure: (String?) -> Unit
    ) {
        // The drawn area is added under the "filters" object of the bounding box JSON. That JSON
        // must already contain a "filters" object, because getAsJsonObject returns null for a
        // missing member and the add call would then fail.
        val json = searchParams.boundingBoxSearchJSON
        // With no drawn coordinates, the plain visible-area query is sent unchanged.
        if (searchParams.drawCoordinates.isNotEmpty()) {
            json.getAsJsonObject("filters").add("area", searchParams.drawCoordinateJson)
        }
        // The results come back with isSelectedSearch false, which is how every bounding box path
        // in this service reports.
        buildSearchCall(searchParams.searchType, json).enqueue(BoundingBoxResultsCallback(onSuccess, onFailure))
    }

    /**
     * For the older search parameters the elastic search is used, with its cache. A search of the
     * map area is never cached, and sends its drawn area too, as a saved search of it does.
     */
    fun fetchMapResults(
        baseSearchParameters: BaseSearchParameters,
        onSuccess: (MapSearchResults, isSelectedSearch: Boolean) -> Unit,
        onFailure: (String?) -> Unit
    ) = if (baseSearchParameters.isBoundingBoxSearch) {
        // Bounding box searches skip fetchCachedMapResults, so they are never read from or written
        // to the cache. This call passes true, true, while the cache key below is built from the
        // same method called with false, true.
        buildSearchCall(baseSearchParameters.searchType, baseSearchParameters.getElasticSearchForElasticSearchAndObdaVik(true, true))
            .enqueue(BoundingBoxResultsCallback(onSuccess, onFailure))
    } else {
        // Location searches take the cache path. On a cache hit, onSuccess runs on the calling
        // thread before this method returns, not later through a Retrofit callback.
        fetchCachedMapResults(baseSearchParameters, onSuccess, onFailure)
    }

    /**
     * Loads cached search results if they are available, otherwise
     * it fetches the results and caches them for later use
     */
    fun fetchCachedMapResults(
        baseSearchParameters: BaseSearchParameters,
        onSuccess: (MapSearchResults, isSelectedSearch: Boolean) -> Unit,
        onFailure: (String?) -> Unit
    ) {
        // Parameters that are not eligible return here with no request and no callback.
        if (!baseSearchParameters.eligibleForElasticSearch()) {
            return
        }
        // Each call builds its own CacheManager for the search-listings folder. The same manager
        // and key are handed to the callback, so a response is stored where this lookup reads.
        val cacheManager = CacheManager(CacheFolder.SEARCH_LISTINGS)
        // This JSON is used only for the cache key; the request itself sends
        // elasticSearchApiSearch. A null JSON makes the last part of the key the text "null". For
        // example, a tracking prefix of "buy", a sort value of 3 and a hash of -1234 give the key
        // "buy_3_-1234".
        val json = baseSearchParameters.getElasticSearchForElasticSearchAndObdaVik(false, true)
        // Cache key from tracking prefix, sort option and the hash of the search json
        val cacheKey = "${baseSearchParameters.trackingPrefix}_${baseSearchParameters.sortOption.value}_${json?.toString()?.hashCode()}"
        // The cache is read only for location searches and only when storage is available. In
        // every other case the code goes straight to the network.
        if (!baseSearchParameters.isBoundingBoxSearch && cacheManager.isStorageAvailable()) {
            val cObject = cacheManager.readCacheObject(cacheKey)
            // A hit stores the raw response JSON as a string. If Gson parses it to null, the code
            // falls through to a network request rather than failing.
            if (cObject != null && cObject is CacheObject) {
                val dataString = cObject.data
                val jsonData: SearchResponse? = Gson().fromJson(dataString, SearchResponse::class.java)
                if (jsonData != null) {
                    val results = toMapSearchResults(jsonData)
                    // On a hit, the file size is logged and the handler gets isSelectedSearch
                    // true, the same flag a fresh location search would give. The return then
                    // skips the network call.
                    cacheManager.logFileSize(cacheKey)
                    onSuccess(results, true)
                    return
                }
            }
        }
        // A miss or an unusable entry sends elasticSearchApiSearch and leaves the cache write to
        // CachedMapResultsCallback.
        val call = buildSearchCall(baseSearchParameters.searchType, baseSearchParameters.elasticSearchApiSearch)
        call.enqueue(CachedMapResultsCallback(baseSearchParameters, onSuccess, cacheManager, cacheKey, onFailure))
    }

    /**
     * Fetches map results for the bounding box of the given search parameters
     */
    fun fetchBoundingBoxMapResults(
        searchParams: SearchParameters,
        onSuccess: (MapSearchResults, isSelectedSearch: Boolean) -> Unit,
        onFailure: (String?) -> Unit
    ) {
        // Uses the same mapping as buildSearchCall and sends boundingBoxSearchJSON as it stands,
        // without adding the drawn area that fetchBoundingBoxResults adds.
        val searchClient = SearchClient()
        val call = when (searchParams.searchType) {
            SearchType.ToBuy -> searchClient.fetchBuyListings(searchParams.boundingBoxSearchJSON)
            SearchType.ToRent, SearchType.Rented -> searchClient.fetchRentListings(searchParams.boundingBoxSearchJSON)
            SearchType.ToShare -> searchClient.fetchShareListingDetails(searchParams.boundingBoxSearchJSON)
            SearchType.ToBuyCommercial -> searchClient.fetchBuyCommercialListings(searchParams.boundingBoxSearchJSON)
            SearchType.ToBuyBusiness -> searchClient.fetchBuyBusinessListings(searchParams.boundingBoxSearchJSON)
            SearchType.ToRentCommercial -> searchClient.fetchRentCommercialListings(searchParams.boundingBoxSearchJSON)
            SearchType.NewHomes -> searchClient.fetchNewDevelopmentsDetails(searchParams.boundingBoxSearchJSON)
            SearchType.Sold -> searchClient.fetchSoldListings(searchParams.boundingBoxSearchJSON)
            else -> searchClient.fetchBuyListings(searchParams.boundingBoxSearchJSON)
        }
        call.enqueue(BoundingBoxResultsCallback(onSuccess, onFailure))
    }

    /**
     * Walks body.data.properties of the GraphQL reply. Only a JSON array there counts as success,
     * and an empty array gives an empty list rather than a failure. Every other shape, and any
     * unsuccessful status, ends in the same generic message.
     */
    class ListingsByIdsCallback(
        private val failureHandler: (error: String?) -> Unit,
        private val successHandler: (listings: ArrayList<Listing>) -> Unit
    ) : Callback<JsonObject> {
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            // Calling toString on a nullable message turns a missing message into the text "null",
            // so the handler never receives a Kotlin null from this path.
            failureHandler(t.message.toString())
        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) {
                response.body()?.let { body ->
                    if (!body.isJsonNull) {
                        body.asJsonObject["data"]?.let { data ->
                            if (!data.isJsonNull) {
                                data.asJsonObject["properties"]?.let { properties ->
                                    if (properties.isJsonArray) {
                                        val listings = ArrayList<Listing>()
                                        for (listingElement in properties.asJsonArray) {
                                            // JSON null entries are skipped, so the list can be
                                            // shorter than the number of ids requested.
                                            if (!listingElement.isJsonNull) {
                                                listingElement.asJsonObject?.let {
                                                    listings.add(ListingHelper.getListingFromGraphJsonObject(it))
                                                }
                                            }
                                        }
                                        successHandler(listings)
                                        // The return stops the success path from also reaching the
                                        // failure call after the nested checks.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
                failureHandler("An error occurred accessing the server. Please try again.")
            } else {
                failureHandler("An error occurred accessing the server. Please try again.")
            }
        }
    }

    /**
     * Does not check isSuccessful. An error status usually has a null body, which is reported to
     * countHandler as 0; failureHandler runs only when the request itself fails.
     */
    class ElasticCountCallback(
        private val failureHandler: (String) -> Unit,
        private val countHandler: (Int) -> Unit
    ) : Callback<SearchResponse> {
        override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
            failureHandler(t.message.toString())
        }

        override fun onResponse(call: Call<SearchResponse>, response: Response<SearchResponse>) {
            val searchResponse = response.body()
            countHandler(searchResponse?.totalHits ?: 0)
        }
    }

    /**
     * Has the same body as ElasticCountCallback and serves fetchLocationCount: the count is
     * totalHits, or 0 when the body is missing.
     */
    class LocationCountCallback(
        private val failureHandler: (String) -> Unit,
        private val countHandler: (Int) -> Unit
    ) : Callback<SearchResponse> {
        override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
            failureHandler(t.message.toString())
        }

        override fun onResponse(call: Call<SearchResponse>, response: Response<SearchResponse>) {
            val searchResponse = response.body()
            countHandler(searchResponse?.totalHits ?: 0)
        }
    }

    /**
     * Has the same body as the other count callbacks and serves fetchBoundingBoxCount, so an error
     * status also arrives here as a count of 0.
     */
    class BoundingBoxCountCallback(
        private val failureHandler: (String) -> Unit,
        private val countHandler: (Int) -> Unit
    ) : Callback<SearchResponse> {
        override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
            failureHandler(t.message.toString())
        }

        override fun onResponse(call: Call<SearchResponse>, response: Response<SearchResponse>) {
            val searchResponse = response.body()
            countHandler(searchResponse?.totalHits ?: 0)
        }
    }

    /**
     * Succeeds only when body.data.similarListingsForSearch gives an object. That object is parsed
     * with the searchType of the parameters captured at construction.
     */
    class CrossPromotionCallback(
        private val failureHandler: (String?) -> Unit,
        private val searchParameters: SearchParameters,
        private val successHandler: (ListingCrossPromotionResults) -> Unit
    ) : Callback<JsonObject> {
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            failureHandler(t.message.toString())
        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) {
                response.body()?.let { body ->
                    if (!body.isJsonNull) {
                        body.asJsonObject["data"]?.let { data ->
                            if (!data.isJsonNull) {
                                // When getJsonObject yields null, the let is skipped and the code
                                // falls through to the generic failure message.
                                data.asJsonObject.getJsonObject("similarListingsForSearch")?.let {
                                    successHandler(ListingCrossPromotionResults.fromJson(it, searchParameters.searchType))
                                    return
                                }
                            }
                        }
                    }
                }
                failureHandler("An error occurred accessing the server. Please try again.")
            } else {
                failureHandler("An error occurred accessing the server. Please try again.")
            }
        }
    }

    /**
     * Serves the location path of fetchMapResults. The results carry isSelectedSearch true, and
     * nothing is cached.
     */
    class MapResultsCallback(
        private val successHandler: (MapSearchResults, isSelectedSearch: Boolean) -> Unit,
        private val failureHandler: (String?) -> Unit
    ) : Callback<SearchResponse> {
        override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
            // The raw error text goes only to ErrorLogger; the handler receives a fixed message
            // suited to the user.
            ErrorLogger.log(Log.ERROR, tag, t.message.toString())
            failureHandler("An error occurred accessing the server. Please try again.")
        }

        override fun onResponse(call: Call<SearchResponse>, response: Response<SearchResponse>) {
            if (response.isSuccessful) {
                val searchResponse = response.body()
                // A successful status with a null body still produces an empty result through
                // toMapSearchResults.
                val mapSearchResults = toMapSearchResults(searchResponse)
                successHandler(mapSearchResults, true)
            } else {
                failureHandler("An error occurred accessing the server. Please try again.")
            }
        }
    }

    /**
     * Holds the parameters, manager and key from fetchCachedMapResults, so a fresh response can be
     * stored under exactly the key that the lookup missed.
     */
    class CachedMapResultsCallback(
        private val parameters: BaseSearchParameters,
        private val successHandler: (MapSearchResults, isSelectedSearch: Boolean) -> Unit,
        private val cacheManager: CacheManager,
        private val cacheKey: String,
        private val failureHandler: (String?) -> Unit
    ) : Callback<SearchResponse> {
        override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
            ErrorLogger.log(Log.ERROR, tag, t.message.toString())
            failureHandler("An error occurred accessing the server. Please try again.")
        }

        override fun onResponse(
            call: Call<SearchResponse>,
            response: Response<SearchResponse>
        ) {
            if (response.isSuccessful) {
                val data = response.body()
                val mapSearchResults = toMapSearchResults(data)
                // Bounding box responses are passed on with false and are not stored. Only
                // location searches are written to the cache.
                if (parameters.isBoundingBoxSearch) {
                    successHandler(mapSearchResults, false)
                } else {
                    if (cacheManager.isStorageAvailable()) {
                        // The body is serialised back to JSON with Gson, so the read path can
                        // parse it into SearchResponse again. The expiry date comes from the
                        // manager.
                        val expiryDate = cacheManager.expiryDate
                        val elasticSearchJsonObject = Gson().toJson(data)
                        val cacheObject = CacheObject(
                            cacheKey,
                            expiryDate,
                            elasticSearchJsonObject
                        )
                        // The write callback only logs the saved uri, and only when an app context
                        // exists. It has no effect on what the caller receives.
                        cacheManager.writeItem(cacheObject) { uri, _ ->
                            AppContext.getInstance()?.let {
                                AnalyticsLogger(it).logUnitTest(
                                    "Cache Saved: $uri"
                                )
                            }
                        }
                    }
                    // When storage is unavailable, only the caching step is skipped; the caller
                    // still gets the results with isSelectedSearch true.
                    successHandler(mapSearchResults, true)
                }
            } else {
                failureHandler("An error occurred accessing the server. Please try again.")
            }
        }
    }

    /**
     * Shared by fetchBoundingBoxResults, fetchBoundingBoxMapResults and the bounding box branch of
     * fetchMapResults. It never caches, and it always reports isSelectedSearch false.
     */
    class BoundingBoxResultsCallback(
        private val successHandler: (MapSearchResults, isSelectedSearch: Boolean) -> Unit,
        private val failureHandler: (String?) -> Unit
    ) : Callback<SearchResponse> {
        override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
            ErrorLogger.log(Log.ERROR, tag, t.message.toString())
            failureHandler("An error occurred accessing the server. Please try again.")
        }

        override fun onResponse(
            call: Call<SearchResponse>,
            response: Response<SearchResponse>
        ) {
            // An unsuccessful status gets the generic message. A successful one with any body,
            // including null, is converted and passed on.
            if (response.isSuccessful) {
                val searchResponse = response.body()
                val mapSearchResults = toMapSearchResults(searchResponse)
                successHandler(mapSearchResults, false)
            } else {
                failureHandler("An error occurred accessing the server. Please try again.")
            }
        }
    }
}
