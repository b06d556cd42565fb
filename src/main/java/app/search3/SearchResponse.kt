/*
 * Holds a search reply as Gson deserializes it, with hit counts and raw JSON arrays, and turns
 * result arrays into listing models. Fields keep their defaults of zero or an empty array when the
 * reply omits them.
 */
package app.search3

import au.com.evtevik.model.DevListing
import au.com.evtevik.model.Listing
import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

class SearchResponse {

    @SerializedName("totalHits")
    var totalHits: Int = 0
        /**
         * After construction, only Gson writes these, through reflection.
         */
        private set

    @SerializedName("suppressedResults")
    var suppressedResults: Int = 0
        private set

    @SerializedName("clusters")
    val clusters: JsonArray = JsonArray()

    @SerializedName("searchResults")
    val searchResults: JsonArray = JsonArray()

    companion object {
        // Entries whose listing or listing type is missing or JSON null are skipped; the rest keep
        // their order.
        fun parseListings(jsonArray: JsonArray): ArrayList<Listing> {
            val listings = ArrayList<Listing>()
            for (e in jsonArray) {

                val result = e.asJsonObject ?: return listings

                val listingField = result["listing"]
                if (listingField == null || listingField.isJsonNull)
                    continue
                val listingObject = listingField.asJsonObject ?: continue

                // Results without a listing type are skipped
                val typeField = listingObject["type"]
                if (typeField == null || typeField.isJsonNull)
                    continue
                val type = typeField.asString ?: ""
                if (type == "DEVELOPMENTS_RESIDENTIAL")
                    // Both factories receive the whole result entry, not just its listing object;
                    // the type only picks which factory is used.
                    listings.add(DevListing.getDevListingFromElasticSearchFeed(result))
                else
                    listings.add(Listing.getListingFromElasticSearchFeed(result))
            }
            return listings
        }
    }
}
