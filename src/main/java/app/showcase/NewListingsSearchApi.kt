/*
 * Retrofit endpoint that posts a JSON body to a relative path the caller supplies and returns a
 * JSON object.
 */
package app.showcase

import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface NewListingsSearchApi {
    @POST("{extension}")
    fun newListingsSearch(@Body activateUserParams: JsonObject, @Path("extension") extension: String): retrofit2.Call<JsonObject>

}
