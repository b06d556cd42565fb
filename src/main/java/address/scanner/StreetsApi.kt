/*
 * Retrofit endpoint that POSTs a JSON locality request to streets/, relative to the client's base
 * URL.
 */
package address.scanner

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface StreetsApi {
    @POST("streets/")
    fun fetchStreets(@Body params: JsonObject): Call<StreetsResponse>

}
