package app.api

import com.google.gson.JsonObject
import graphql.GraphError
import graphql.GraphErrorType
import graphql.NamedGraphParameters
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import graphql.GraphQlService as GraphQlApi

/**
 * Client for the GraphQL endpoint (POST /graphql on the service base URL). Repositories extend it
 * to share the client and to offer their sample queries to the debug query runner.
 */
open class GraphQlService : BaseApiService() {

    protected val graphQlService: GraphQlApi = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .build()
            .create(GraphQlApi::class.java)

    fun sendGraphQl(params: JsonObject): Call<JsonObject> {
        return graphQlService.doGraphQlCall(params)
    }

    fun sendGraphQlWithHeaders(params: JsonObject, headers: Map<String, String>): Call<JsonObject> {
        return graphQlService.doGraphQlCall(params, headers)
    }

    fun getHeaders(): Map<String, String> = hashMapOf()

    /**
     * The user's session goes as the _ahtoken cookie, as the app's other clients send it: the
     * client's own interceptor replaces any Authorization header with its fixed credentials.
     */
    fun buildAuthHeaders(token: String?): Map<String, String> {
        val headers = HashMap(getHeaders())
        if (token != null) headers["Cookie"] = "_ahtoken=$token"
        return headers
    }

    /**
     * Sends one named query. A reply with "errors" is an ERROR, an unreadable or empty reply a
     * PARSING error, and a transport or HTTP failure a FAILURE.
     */
    fun enqueueGraphQl(
        parameters: NamedGraphParameters,
        headers: Map<String, String>,
        onSuccess: (JsonObject) -> Unit,
        onFailure: (GraphError) -> Unit
    ) {
        sendGraphQlWithHeaders(parameters.graphParameters.toJson(), headers).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val body = response.body()
                when {
                    !response.isSuccessful -> onFailure(GraphError(GraphErrorType.FAILURE, "HTTP ${response.code()}"))
                    body == null -> onFailure(GraphError(GraphErrorType.PARSING, "Empty response"))
                    body.has("errors") -> onFailure(GraphError(GraphErrorType.ERROR, body.get("errors").toString()))
                    else -> onSuccess(body)
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                onFailure(GraphError(GraphErrorType.FAILURE, t.message))
            }
        })
    }

    /**
     * The labelled sample queries that the debug query runner can send.
     */
    open fun createSampleRequests(): List<NamedGraphParameters> = getArticleQueryParams() + getTestParameters()

    /**
     * The article loader's sample queries; the debug query runner reaches them through
     * createSampleRequests.
     */
    open fun getArticleQueryParams(): List<NamedGraphParameters> = emptyList()

    /**
     * The auction results' sample queries; the debug query runner reaches them through
     * createSampleRequests.
     */
    open fun getTestParameters(): List<NamedGraphParameters> = emptyList()
}
