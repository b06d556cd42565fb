/*
 * Bundles one map search response with its localities, optional cross-promotion results and a
 * shouldZoom flag; every field except the map results has a default.
 */
package app.search2

import au.com.evtevik.model.ListingCrossPromotionResults
import au.com.evtevik.model.map.MapSearchResults
import au.com.evtevik.model.research.Locality

data class SearchResults(
    val mapSearchResults: MapSearchResults,
    val localities: MutableList<Locality> = mutableListOf(),
    val listingCrossPromotionResults: ListingCrossPromotionResults? = null,
    val shouldZoom: Boolean = false
)
