/*
 * Retrofit endpoint that POSTs a JSON object to simple-featured-multi-locality/ and parses the
 * reply as a JsonArray.
 */
package app.property.detail

import com.google.gson.JsonArray
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ListingApi {

    @POST("simple-featured-multi-locality/")
    fun sfetchFeaturedMultiLocalityArray(@Body activateUserParams : com.google.gson.JsonObject)
            : Call<JsonArray>


}
