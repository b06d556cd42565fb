/*
 * Retrofit service where each method POSTs a JSON object body to a relative path and parses the
 * reply into its own response type.
 */
package watchlist

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface WatchlistApi {
    @POST("fetch")
    fun fetchWatchList(@Body params: JsonObject): Call<FetchWatchlistResponse>

    @POST("add")
    fun addToWatchlist(@Body params: JsonObject): Call<AddWatchlistResponse>

    @POST("remove")
    fun removeToWatchlist(@Body params: JsonObject): Call<RemoveWatchlistResponse>
}
