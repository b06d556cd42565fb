/*
 * Declares Retrofit endpoints relative to the client's base path: a GET name search with state and
 * name queries, and a POST lookup that takes a JSON array body.
 */
package locality

import com.google.gson.JsonArray

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LocalityService {

    @GET("searchallbyname")
    fun searchByName(@Query("st") state: String, @Query("n") name: String): Call<Any>

    @POST("lookup")
    fun lookupForLocality(@Body localitesWithTypes: JsonArray): Call<JsonArray>

}
