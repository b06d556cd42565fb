/*
 * Holds map search results together with a listing search request.
 */
package app.search2

import au.com.evtevik.model.map.MapSearchResults
import app.evtevik.propertylist.ListingSearchRequest

data class NewListingResults(
    val mapSearchResults: MapSearchResults,
    val newListingParams: ListingSearchRequest,
)
