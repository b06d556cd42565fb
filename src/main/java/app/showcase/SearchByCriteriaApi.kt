/*
 * Retrofit endpoint that posts a JSON body to searchbycriteria/ and returns a call whose result is
 * a JSON array.
 */
package app.showcase

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.POST

interface SearchByCriteriaApi {
    @POST("searchbycriteria/")
    fun locateMe(@Body jsonObject: JsonObject): retrofit2.Call<JsonArray>?
}
