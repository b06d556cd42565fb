/*
 * Retrofit interface mapping each listing search to a POST of a Gson JsonObject body against a
 * category-specific relative path. Each method returns an unexecuted Call parsed as
 * SearchResponse. The base URL comes from whichever Retrofit instance creates it.
 */
package app.property.detail

import app.search3.SearchResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface SearchApi {

    @POST("sale-residential")
    fun fetchBuyListings(@Body params: com.google.gson.JsonObject): Call<SearchResponse>

    /**
     * This uses the same sale-residential path as fetchBuyListings, so only the request body can
     * tell buy and sold searches apart.
     */
    @POST("sale-residential")
    fun fetchSoldListings(@Body params: com.google.gson.JsonObject): Call<SearchResponse>

    @POST("rent-residential")
    fun fetchRentListings(@Body params: com.google.gson.JsonObject): Call<SearchResponse>

    @POST("sale-commercial")
    fun fetchBuyCommercialListings(@Body params: com.google.gson.JsonObject): Call<SearchResponse>

    @POST("rent-commercial")
    fun fetchRentCommercialListings(@Body params: com.google.gson.JsonObject): Call<SearchResponse>

    @POST("sale-business")
    fun fetchBuyBusinessListings(@Body params: com.google.gson.JsonObject): Call<SearchResponse>

    @POST("share-residential")
    fun fetchShareListingDetails(@Body params: com.google.gson.JsonObject): Call<SearchResponse>

    @POST("developments-residential")
    fun fetchNewDevelopmentsDetails(@Body params: com.google.gson.JsonObject): Call<SearchResponse>
}
