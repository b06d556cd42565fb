/*
 * Holds the watchlist's search type and sort type, and turns the search type into a JSON array of
 * string codes.
 */
package watchlist

import au.com.evtevik.model.SearchType
import com.google.gson.JsonArray

class WatchlistParams(var searchType: SearchType?, var sortType: WatchlistSortType) {

    fun buildSearchTypeArray(): JsonArray {
        val searchTypesArray = JsonArray()

        // Each known search type adds exactly one code; for example ToRent gives an array with one
        // entry.
        when (searchType) {
            SearchType.ToBuy -> {
                searchTypesArray.add("SALES_RESIDENTIAL")
            }
            SearchType.ToRent -> {
                searchTypesArray.add("RENTAL_RESIDENTIAL")
            }
            SearchType.ToShare -> {
                searchTypesArray.add("SHARE_RESIDENTIAL")
            }
            SearchType.ToRentCommercial -> {
                searchTypesArray.add("RENTAL_COMMERCIAL")
            }

            SearchType.ToBuyCommercial -> {
                searchTypesArray.add("SALES_COMMERCIAL")
            }
            SearchType.ToBuyBusiness -> {
                searchTypesArray.add("SALES_BUSINESS")
            }
            // A null search type stands for all properties, so all six codes are added.
            null -> {
                searchTypesArray.add("SALES_RESIDENTIAL")
                searchTypesArray.add("RENTAL_RESIDENTIAL")
                searchTypesArray.add("SHARE_RESIDENTIAL")
                searchTypesArray.add("RENTAL_COMMERCIAL")
                searchTypesArray.add("SALES_COMMERCIAL")
                searchTypesArray.add("SALES_BUSINESS")
            }
            else -> {

            }
        }

        return searchTypesArray
    }
}
