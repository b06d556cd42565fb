/*
 * Retrofit interface that posts a JSON body to the /graphql path, with or without extra per-call
 * headers, and returns the JSON response.
 */
package graphql

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST

interface GraphQlService {
    @Headers("Content-Type: application/json")
    @POST("/graphql")
    fun doGraphQlCall(@Body params : JsonObject,@HeaderMap headers: Map<String, String>): Call<JsonObject>

    @Headers("Content-Type: application/json")
    @POST("/graphql")
    fun doGraphQlCall(@Body params : JsonObject): Call<JsonObject>
}
