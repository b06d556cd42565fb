package watchlist

import com.google.gson.m_2
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Each endpoint posts its body object as JSON; paths are relative to the Retrofit base URL.
 */
interface WatchlistApi {
    @POST("fetch")
    fun fetchWatchList(@Body params: m_2): Call<FetchWatchlistResponse>

    @POST("add")
    fun addToWatchlist(@Body params: m_2): Call<AddWatchlistResponse>

    @POST("remove")
    fun removeToWatchlist(@Body params: m_2): Call<RemoveWatchlistResponse>
}
