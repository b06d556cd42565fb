package app.api

import com.google.gson.JsonObject
import retrofit2.Call

/**
 * The GraphQL client for requests that send no extra headers.
 */
class DefaultGraphQlService : GraphQlService() {

    fun sendListingsQuery(params: JsonObject): Call<JsonObject> {
        return sendGraphQl(params)
    }
}
