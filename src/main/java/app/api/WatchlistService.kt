/*
 * Wraps the watchlist add, fetch and remove endpoints, with each response parsed by Gson into its
 * own response type.
 */
package app.api

import java.util.concurrent.TimeUnit
import watchlist.AddWatchlistResponse
import watchlist.FetchWatchlistResponse
import watchlist.RemoveWatchlistResponse
import watchlist.WatchlistApi
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class WatchlistService : BaseApiService() {

    private val api: WatchlistApi

    /**
     * Runs after the base class constructor, so clientBuilder already exists. Lowering its connect
     * timeout from 50 to 20 seconds before build() affects only this instance, because every
     * service creates its own builder. api is assigned here because it has no initializer.
     */
    init {
        clientBuilder.connectTimeout(20, TimeUnit.SECONDS)

        api = Retrofit.Builder()
                .baseUrl(baseUrl + "/wsvc/mobile/v1/watchlist/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(clientBuilder.build())
                .build()
                .create(WatchlistApi::class.java)
    }

    fun addToWatchlist(paramObject: JsonObject): Call<AddWatchlistResponse> {
        return api.addToWatchlist(paramObject)
    }

    fun fetchWatchlist(tokenObject: JsonObject): Call<FetchWatchlistResponse> {
        return api.fetchWatchList(tokenObject)
    }

    fun removeFromWatchlist(paramObject: JsonObject): Call<RemoveWatchlistResponse> {
        return api.removeToWatchlist(paramObject)
    }

    companion object

}
