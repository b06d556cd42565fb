/*
 * Declares a Retrofit endpoint that POSTs a JSON query to searchbycriteria and returns a JSON
 * array.
 */
package address.scanner

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface LocationApi {
    @POST("searchbycriteria")
    fun fetchLocationFromBackEnd(@Body params: JsonObject) : Call<JsonArray>
}
