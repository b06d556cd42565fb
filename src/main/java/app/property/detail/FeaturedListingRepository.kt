/*
 * Wraps a Retrofit client for the listing service, rooted at the app base URL plus /wsvc/listing/
 * with Gson conversion. It exposes the featured multi-locality POST as an unexecuted Call yielding
 * a JsonArray.
 */
package app.property.detail

import au.com.evtevik.AppContext
import com.google.gson.JsonArray
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class FeaturedListingRepository {
    companion object {
    }


    private val api: ListingApi = Retrofit.Builder()
            .baseUrl("${AppContext.getBaseUrl()}/wsvc/listing/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ListingApi::class.java)

    fun fetchFeaturedMultiLocalityArray(tokenObject : com.google.gson.JsonObject): Call<JsonArray> =
            api.sfetchFeaturedMultiLocalityArray(tokenObject)

}
