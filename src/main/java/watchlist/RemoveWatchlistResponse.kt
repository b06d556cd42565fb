/*
 * Gson target for the remove reply, exposing its "watchlist" JSON array through getWatchlist.
 */
package watchlist

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

class RemoveWatchlistResponse {
    @SerializedName("watchlist")
    lateinit var jsonArrayResponse: JsonArray

    fun getWatchlist(): JsonArray = jsonArrayResponse
}
