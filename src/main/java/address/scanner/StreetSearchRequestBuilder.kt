/*
 * Builds the JSON body for a listings search on one street and sends it through SearchClient,
 * choosing the buy or rent endpoint by search type. enqueueSearch calls buildRequest, enqueues the
 * call with a StreetSearchCallback and returns at once. The callback later parses the results and
 * passes the listings to the given ListingsCallback. Failures are only logged, so the
 * ListingsCallback is not told about them.
 */
package address.scanner

import app.logging.ErrorLogger
import app.search3.SearchClient
import app.search3.SearchResponse
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.Street
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StreetSearchRequestBuilder {
    /**
     * Every request asks for page 1 of up to 50 LIST results, sorted by PRICE ascending and
     * filtered to one STREET locality matched by the street's slug.
     */
    fun buildRequest(searchType: SearchType, street: Street): JsonObject {
        val root = JsonObject()

        val results =  JsonObject()
        results.addProperty("type", "LIST")

        root.addProperty("pageSize", 50)
        root.addProperty("page", 1)
        root.add("results", results)

        val sortObject = JsonObject()
        sortObject.addProperty("criteria", "PRICE")
        sortObject.addProperty("order", "ASC")

        root.add("sort", sortObject)

        //Filters object
        //Localities array (one child)
        val localities = JsonArray()
        val locality = JsonObject()
        locality.addProperty("type", "STREET")
        locality.addProperty("slug", street.slug)
        localities.add(locality)

        val filtersObject = JsonObject()
        filtersObject.add("localities", localities)
        // Only ToBuy narrows the statuses to sold, for sale and under offer; every other type,
        // including types sent to the buy endpoint, gets no status filter.
        if(searchType == SearchType.ToBuy ) {
            //PropertyStatus array  ("SOLD","FOR_SALE","UNDER_OFFER")
            val propertyStatus = JsonArray()
            propertyStatus.add("SOLD")
            propertyStatus.add("FOR_SALE")
            propertyStatus.add("UNDER_OFFER")

            filtersObject.add("propertyStatus", propertyStatus)

            root.add("filters",filtersObject)

        } else{
            root.add( "filters", filtersObject)
        }

        return root
    }

    fun enqueueSearch(street:Street, searchType: SearchType, streetSearchCallback: ListingsCallback) {
        val client = SearchClient()
        val requestObject = buildRequest(searchType, street)

        val callback = StreetSearchCallback(streetSearchCallback)
        // ToRent uses the rent endpoint; ToBuy and any other type go to the buy endpoint.
        when(searchType){
            SearchType.ToBuy -> {
                val buyCall = client.fetchBuyListings(requestObject)
                buyCall.enqueue(callback)
            }
            SearchType.ToRent -> {
                val rentCall = client.fetchRentListings(requestObject)
                rentCall.enqueue(callback)
            }

            else -> {
                val buyCall = client.fetchBuyListings(requestObject)
                buyCall.enqueue(callback)
            }
        }
    }

    class StreetSearchCallback (private val streetSearchCallback: ListingsCallback) : Callback<SearchResponse> {
        override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
            ErrorLogger.logError(t)
        }

        override fun onResponse(call: Call<SearchResponse>, response: Response<SearchResponse>) {
            // A reply with no body is dropped, so no listings reach the callback.
            val searchResponse = response.body() ?: return

            val results = searchResponse.searchResults
            val listings = SearchResponse.parseListings(results)

            streetSearchCallback.onListingsReceived(listings)
        }

    }
}
