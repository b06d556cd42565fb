/*
 * Wraps a Retrofit client for the search web service. The init block builds one OkHttp client and
 * one generated SearchApi proxy per instance. Every fetch method forwards its JsonObject token to
 * the matching SearchApi method and returns an unexecuted Call that the caller must execute or
 * enqueue.
 */
package app.search3

import app.property.detail.SearchApi
import au.com.evtevik.AppContext
import com.google.gson.JsonObject
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class SearchClient {

    private val service: SearchApi

    init {
        // Level BODY logs the full request and response bodies of every call.
        val logging = HttpLoggingInterceptor()
            .apply { level = HttpLoggingInterceptor.Level.BODY }
        // Connect and read waits are each limited to 20 seconds, and retryOnConnectionFailure lets
        // OkHttp retry some connection failures without telling the caller.
        val client = OkHttpClient.Builder()
            .addInterceptor(logging)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
        // The base URL is read once, at construction. Its trailing slash is needed for Retrofit to
        // resolve SearchApi's relative paths under /wsvc/search/.
        val retrofit =
            Retrofit
                .Builder()
                .baseUrl("${AppContext.getBaseUrl()}/wsvc/search/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        service = retrofit.create(SearchApi::class.java)
    }

    fun fetchBuyBusinessListings(tokenObject: JsonObject): Call<SearchResponse> =
        service.fetchBuyBusinessListings(tokenObject)

    fun fetchBuyCommercialListings(tokenObject: JsonObject): Call<SearchResponse> =
        service.fetchBuyCommercialListings(tokenObject)

    fun fetchNewDevelopmentsDetails(tokenObject: JsonObject): Call<SearchResponse> =
        service.fetchNewDevelopmentsDetails(tokenObject)

    fun fetchRentCommercialListings(tokenObject: JsonObject): Call<SearchResponse> =
        service.fetchRentCommercialListings(tokenObject)

    fun fetchBuyListings(tokenObject: JsonObject): Call<SearchResponse> =
        service.fetchBuyListings(tokenObject)

    fun fetchRentListings(tokenObject: JsonObject): Call<SearchResponse> =
        service.fetchRentListings(tokenObject)

    fun fetchShareListingDetails(tokenObject: JsonObject): Call<SearchResponse> =
        service.fetchShareListingDetails(tokenObject)

    fun fetchSoldListings(tokenObject: JsonObject): Call<SearchResponse> =
        service.fetchSoldListings(tokenObject)

    companion object
}
