/*
 * Builds JSON search bodies for featured listings, sends them through FeaturedListingRepository's
 * fetchFeaturedMultiLocalityArray call, and turns the JSON array reply into Listing objects.
 * fetchListings sends a TOP_SPOT request for the last saved location. fetchListingsForLocations
 * sends a FEATURED_PROPERTY request that covers each selected location with a known type. Each
 * call is enqueued asynchronously, and its private callback class passes the caller either the
 * parsed list or null after logging the failure. The request builders live in the companion object
 * and keep no state.
 */
package app.property.detail

import au.com.evtevik.model.Listing
import au.com.evtevik.model.ListingHelper
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.SearchType
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.logging.ErrorLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.evtevik.propertylist.ListingSearchRequest

class ListingSearchRepository {

    /**
     * One client is shared by both fetch methods, and each fetch enqueues a new call from it.
     */
    private val api = FeaturedListingRepository()

    fun fetchListings(newListingParams: ListingSearchRequest, callback: (ArrayList<Listing>?) -> Unit) {
        // Without a search type nothing is sent and the callback is never invoked, so callers must
        // not wait on it in that case.
        val searchType = newListingParams.searchType ?: return
        val request = RequestBuilder.buildTopSpotRequest(searchType, newListingParams.lastSavedLocation)
        api.fetchFeaturedMultiLocalityArray(request).enqueue(FeaturedListingCallback(searchType, callback))
    }

    fun fetchListingsForLocations(searchType: SearchType, selectedLocationInfos: ArrayList<LocationInfo>, callback: (ArrayList<Listing>?) -> Unit) {
        val request = RequestBuilder.buildLocationRequest(searchType, selectedLocationInfos)
        api.fetchFeaturedMultiLocalityArray(request).enqueue(TopSpotListingCallback(searchType, callback))
    }

    // FeaturedListingCallback
    private class FeaturedListingCallback(private val searchType: SearchType, private val callback: (ArrayList<Listing>?) -> Unit) : Callback<JsonArray> {

        override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
            // A null body goes to the run branch, where a marker throwable is logged and the
            // callback receives null. Retrofit returns a null body for unsuccessful HTTP codes. A
            // present but empty array yields an empty list, not null.
            response.body()?.let { listingJsonArray ->
                val list = ArrayList<Listing>()

                for (featuredListingRawData in listingJsonArray) {
                    // Elements that ListingHelper cannot turn into a Listing come back null and
                    // are skipped, so the list can be shorter than the array. An element that is
                    // not a JSON object makes asJsonObject throw.
                    ListingHelper.getListingFromFeatured(featuredListingRawData.asJsonObject, searchType)
                        ?.let(list::add)
                }

                callback(list)
            } ?: run {
                ErrorLogger.log(Throwable("FeaturedTopSpotHandler"))
                callback(null)
                return
            }
        }

        override fun onFailure(call: Call<JsonArray>, t: Throwable) {
            // Network and conversion errors are logged and reported as null, the same as a missing
            // body, so callers cannot tell the two cases apart.
            ErrorLogger.log(t)
            callback(null)
        }
    }

    // TopSpotListingCallback

    private class TopSpotListingCallback(private val searchType: SearchType, private val callback: (ArrayList<Listing>?) -> Unit) : Callback<JsonArray> {
        /**
         * Parses the same way as FeaturedListingCallback: a null body gives null, and
         * unconvertible elements are skipped.
         */
        override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
            response.body()?.let { jsonArray ->
                val list = ArrayList<Listing>()
                for (jsonElement in jsonArray) {
                    ListingHelper.getListingFromFeatured(jsonElement.asJsonObject, searchType)?.let(list::add)
                }
                callback(list)
            } ?: run {
                ErrorLogger.log(Throwable("FeaturedTopSpotHandler"))
                callback(null)
            }
        }

        override fun onFailure(call: Call<JsonArray>, t: Throwable) {
            ErrorLogger.log(t)
            callback(null)
        }
    }

    // RequestBuilder

    companion object RequestBuilder {

        /**
         * Keeps the input order and drops any location whose locationType is null. For example,
         * three infos where the second has no type give a two-entry array.
         */
        private fun buildLocalities(selectedLocationInfos: ArrayList<LocationInfo>): JsonArray {
            return JsonArray().apply {
                selectedLocationInfos
                    .mapNotNull { info ->
                        info.locationType?.let {
                            buildLocalityEntry(info.identifier, it)
                        }
                    }
                    .forEach(::add)
            }
        }

        /**
         * Produces an object with localityId set to the identifier and localityType set to the
         * enum name, so a DISTRICT location gives "DISTRICT".
         */
        private fun buildLocalityEntry(locationId: String, localityType: LocalityType): JsonObject {
            return JsonObject().apply {
                addProperty("localityId", locationId)
                addProperty("localityType", localityType.name)
            }
        }

        fun buildLocationRequest(
            searchType: SearchType,
            locationInfos: ArrayList<LocationInfo>
        ): JsonObject {
            return JsonObject().apply {
                add("localities", buildLocalities(locationInfos))
                // Both builders pass true to getSearchParameterString. They differ only in how
                // localities is filled and in the featuredListingType value.
                addProperty("listingType", SearchType.getSearchParameterString(searchType, true))
                addProperty("featuredListingType", "FEATURED_PROPERTY")
            }
        }

        fun buildTopSpotRequest(
            searchType: SearchType,
            lastSavedLocation: LocationInfo
        ): JsonObject {
            return JsonObject().apply {
                val localities = JsonArray()
                // Only DIVISION, DISTRICT and REGION add an entry. Any other type, or a null type,
                // leaves localities empty, but the request is still built and sent.
                when (lastSavedLocation.locationType) {
                    LocalityType.DIVISION -> localities.add(buildLocalityEntry(lastSavedLocation.identifier, LocalityType.DIVISION))
                    LocalityType.DISTRICT -> localities.add(buildLocalityEntry(lastSavedLocation.identifier, LocalityType.DISTRICT))
                    LocalityType.REGION -> localities.add(buildLocalityEntry(lastSavedLocation.identifier, LocalityType.REGION))
                    else -> {}
                }
                add("localities", localities)
                addProperty("listingType", SearchType.getSearchParameterString(searchType, true))
                addProperty("featuredListingType", "TOP_SPOT")
            }
        }
    }
}
