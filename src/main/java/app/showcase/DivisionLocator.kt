/*
 * Turns a latitude and longitude into a Division by posting the coordinates to a location service
 * and resolving the first returned locality id against the preloaded database. lookupDivision
 * builds the request body, enqueues the call, and leaves all result handling to DivisionCallback,
 * which reports through the two lambdas the caller supplied.
 */
package app.showcase

import address.scanner.LocationApiClient
import app.database.PreloadedDao
import au.com.evtevik.AppContext
import au.com.evtevik.model.Division
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DivisionLocator() {

    private val api = LocationApiClient()

    fun lookupDivision(latitude: Double, longitude: Double, onSuccess:(Division) -> Unit, onFailure:(String) -> Unit) {
        // The call runs asynchronously, and lookupDivision returns before either callback fires.
        val body = buildParams(latitude, longitude)
        // DivisionCallback takes the failure lambda first, so the arguments are passed in reverse
        // order from this method's parameters.
        api.fetchLocation(body).enqueue(DivisionCallback(onFailure, onSuccess))
    }

    companion object {
        fun buildParams(latitude: Double, longitude: Double) : JsonObject {
            val body = JsonObject()
            // If either coordinate is exactly 0.0, an empty JSON object is sent instead of the
            // search parameters.
            if (longitude != 0.0 && latitude != 0.0) {
                body.addProperty("latitude", latitude)
                body.addProperty("longitude", longitude)
                body.addProperty("distance", "1")
                body.addProperty("maxResults", "1")
                body.addProperty("includeLocalitiesWithListingsOnly", "false")
            }
            return body
        }
    }

    class DivisionCallback(private val serverError: (String) -> Unit, private val onDivisionFound: (Division) -> Unit) : Callback<JsonArray> {
        override fun onFailure(call: Call<JsonArray>, t: Throwable) {
            serverError(t.message.toString())
        }

        /**
         * A successful response with a non-empty array is resolved through its first element;
         * every other outcome falls through to the generic error message at the end.
         */
        override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
            if (response.isSuccessful) {
                response.body()?.let { body ->
                    val results = body.asJsonArray ?: return
                    if (results.size() > 0) {
                        results.firstOrNull()?.let { first ->
                            val localityDBId: JsonObject = first.asJsonObject ?: return
                            // The id must be both present and not JSON null before it is read as a
                            // string.
                            if (localityDBId.get("id") != null && !localityDBId["id"].isJsonNull) {
                                PreloadedDao.getInstance(AppContext.get()).findDivisionByIdentifier(localityDBId["id"].asString)?.let { loc ->
                                    onDivisionFound(loc)
                                } ?: run { serverError("An error occurred accessing the server. Please try again.") }
                            } else { /* fixed fallback division when the result has no locality id */
                                PreloadedDao.getInstance(AppContext.get()).findDivisionByIdentifier("18010")?.let { loc ->
                                    onDivisionFound(loc)
                                } ?: run { serverError("An error occurred accessing the server. Please try again.") }
                            }
                            // Stops here so a path that has already called one of the callbacks
                            // does not also send the generic error below.
                            return
                        }
                    }
                }
            }
            // Reached on an HTTP error status, a null body, or an empty result array.
            serverError("An error occurred accessing the server. Please try again.")
        }
    }
}
