/*
 * Runs listing searches through ListingsSearchService and turns the JSON responses into
 * MapSearchResults for a SearchCallback. A full search parses listings and clusters, then fires a
 * second, count-only request built from newListingsJson and uses its totalHits in place of the
 * first count when one comes back. Each completed path ends in one onResults call, and failures
 * pass null results along with the original request.
 */
package app.showcase

import app.evtevik.propertylist.ListingSearchRequest
import app.api.ListingsSearchService
import app.logging.ErrorLogger
import au.com.evtevik.model.DevListing
import au.com.evtevik.model.Listing
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.map.MapCluster
import au.com.evtevik.model.map.MapSearchResults
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Provides network call and response handling for 'New Listings'
 * properties and their associated 'New Listings' clusters
 */
class NewListingsNetworkController {
    /**
     * Runs the listing search and invokes the
     * specified callback on response or error.
     *
     * @param searchParams the search parameters
     * @param callback a callback to invoke when processing completes.
     */
    fun searchListings(searchParams: ListingSearchRequest, callback: SearchCallback) {
        // The results callback keeps the request so it can pass it back to the caller and reuse it
        // for the follow-up count.
        val searchCallback: Callback<JsonObject> = SearchResultsCallback(callback, searchParams)
        val jsonQuery = searchParams.searchJson()
        // Falls back to the ToBuy endpoint extension when the request has no search type; the !!
        // throws if neither yields one.
        val apiExtension = (searchParams.searchType?.getElasticSearchApiExtension()?:SearchType.ToBuy.getElasticSearchApiExtension())!!
        ListingsSearchService().searchListings(jsonQuery, apiExtension).enqueue(searchCallback)
    }

    fun searchTotalHits(
        searchParams: ListingSearchRequest,
        onSuccess: (totalHits: Int?) -> Unit,
        onFailure: (message: String) -> Unit
        ) {
        // Uses the new-listings query rather than the full search query, and only the hit count
        // from its response is read.
        val jsonQuery = searchParams.newListingsJson()
        val apiExtension = (searchParams.searchType?.getElasticSearchApiExtension()?:SearchType.ToBuy.getElasticSearchApiExtension())!!
        val countCallback: Callback<JsonObject> = SearchCountCallback(onFailure, onSuccess)
        ListingsSearchService().searchListings(jsonQuery, apiExtension).enqueue(countCallback)
    }

    /**
     * Reports only totalHits from a count request; every failure path logs the same exception and
     * passes one fixed user-facing message to the failure callback.
     */
    class SearchCountCallback(
        private val failureCallback: (message: String) -> Unit,
        private val successCallback: (totalHits: Int?) -> Unit
        ) : Callback<JsonObject> {

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            ErrorLogger.logException(Throwable("Cant process New listing search in NewListingsNetworkController"))
            failureCallback.invoke("An error occurred accessing the server. Please try again.")
        }

        override fun onResponse(
            call: Call<JsonObject>,
            response: Response<JsonObject>
        ) {
            if (!response.isSuccessful) {
                ErrorLogger.logException(Throwable("Cant process New listing search in NewListingsNetworkController"))
                failureCallback.invoke("An error occurred accessing the server. Please try again.")

                return
            }
            if (response.body() == null) {
                ErrorLogger.logException(Throwable("Cant process New listing search in NewListingsNetworkController"))

                failureCallback.invoke("An error occurred accessing the server. Please try again.")
                return
            }
            if (response.body() != null) {
                val body: JsonObject? = response.body()
                // totalHits may be absent, in which case null is passed on and the caller keeps
                // its existing count.
                val totalHits = body?.get("totalHits")?.asInt
                successCallback.invoke(totalHits)
            }

        }
    }

    /**
     * Success/failure callback for handling listing search responses.
     */
    class SearchResultsCallback(
        private val callback: SearchCallback,
        private val searchParams: ListingSearchRequest,
    ) : Callback<JsonObject> {

        /**
         * A network failure logs the actual Throwable and delivers null results together with the
         * original parameters.
         */
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            ErrorLogger.logException(t)
            callback.onResults(null, searchParams)
        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            // DevListing values are stored as Listing here, so both kinds share this one list.
            val first: MutableList<Listing> = ArrayList()
            if (!response.isSuccessful) {
                ErrorLogger.logException(Throwable("Cant process New listing search in NewListingsNetworkController"))
                callback.onResults(null, searchParams)
                return
            }
            if (response.body() == null) {
                ErrorLogger.logException(Throwable("Cant process New listing search in NewListingsNetworkController"))

                callback.onResults(null, searchParams)
                return
            }
            val body: JsonObject? = response.body()
            if (!(body != null)) return
            val mapSearchResults = MapSearchResults()
            val results: JsonArray = body.getAsJsonArray("searchResults")
            // A missing clusters array becomes an empty one, so the cluster loop below simply does
            // nothing.
            val clusterResults = body.getAsJsonArray("clusters") ?: JsonArray()

            for (result in results) {
                // Results without a non-null listing object or type are skipped instead of failing
                // the whole response.
                val jsonResult: JsonObject = result.asJsonObject ?: continue
                val listingJson: JsonElement? = jsonResult["listing"]
                if (listingJson == null || listingJson.isJsonNull) continue
                val listingObject: JsonObject = listingJson.asJsonObject ?: continue
                val typeJson: JsonElement? = listingObject["type"]
                if (typeJson == null || typeJson.isJsonNull) continue

                // The listing type picks the parser: DEVELOPMENTS_RESIDENTIAL entries are built as
                // DevListing from the whole result object, and all others as Listing.
                if ((typeJson.asString ?: "") == "DEVELOPMENTS_RESIDENTIAL") {
                    val devListing: DevListing = DevListing.getDevListingFromElasticSearchFeed(jsonResult)
                    first.add(devListing)
                } else {
                    val listing: Listing = Listing.getListingFromElasticSearchFeed(jsonResult)
                    first.add(listing)
                }

            }

            mapSearchResults.listings = ArrayList(first)

            // Both counts default to 0 when totalHits or suppressedResults is missing.
            mapSearchResults.numberPropertiesMatchingSearch = (body["totalHits"]?.asInt ?:0)
            mapSearchResults.privatePropertyCount = body["suppressedResults"]?.asInt ?: 0
            val mapList: MutableList<MapCluster> = ArrayList<MapCluster>()
            for (clusterResult in clusterResults) {
                val mapCluster: MapCluster =
                    MapCluster.getElasticSearchMapCluster(clusterResult.asJsonObject)
                mapList.add(mapCluster)
            }
            mapSearchResults.clusters = ArrayList(mapList)

           // Before delivering, a second count request runs; if it succeeds with a number, that
           // number replaces numberPropertiesMatchingSearch, and every one of its outcomes still
           // delivers the parsed results, so a failed count never hides listings.
           NewListingsNetworkController().searchTotalHits(
               searchParams,
               onFailure = {
                   callback.onResults(mapSearchResults, searchParams)
               },
               onSuccess={total->
                   if (total != null) {
                       mapSearchResults.numberPropertiesMatchingSearch = total
                       callback.onResults(mapSearchResults, searchParams)
                   } else callback.onResults(mapSearchResults, searchParams)

               }
           )

        }
    }

    /**
     * Callback functions for network service completion callbacks.
     */
    interface SearchCallback {

        /**
         * Called when the search response is processed.
         *
         * @param mapSearchResults the results from the call. May be null.
         * @param newListingParams the search parameters.
         */
        fun onResults(mapSearchResults: MapSearchResults?, newListingParams: ListingSearchRequest)
    }

    companion object {

    }
}
