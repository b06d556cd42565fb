/*
 * Fetches auction results for a date over GraphQL and reports either an AuctionResultsSummary or
 * an error message through callbacks. fetchAuctionResults builds the query, sends it through a new
 * DefaultGraphQlService and enqueues an AuctionResultsCallback, so the callbacks run only when
 * Retrofit delivers the outcome. getTestParameters supplies named query variants for the
 * GraphQlService base.
 */
package auction.results

import android.util.Log
import app.api.DefaultGraphQlService
import app.api.GraphQlService
import au.com.evtevik.model.auctionresults.AuctionResultsSummary
import com.google.gson.JsonObject
import graphql.GraphQueries
import graphql.NamedGraphParameters
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object AuctionResultsRepository: GraphQlService() {
    private val TAG2 = this::class.java.simpleName
    /**
     * The date goes straight to the query builder and may be null, as one test variant shows. The
     * call returns at once, before any callback runs.
     */
    fun fetchAuctionResults(date : Any?, onSuccess: (summary: AuctionResultsSummary) -> Unit, onFailure: (message: String) -> Unit)  {
        DefaultGraphQlService().sendGraphQl(GraphQueries.auctionResultsQuery(date).build()).enqueue(AuctionResultsCallback(onFailure, onSuccess))
    }
    class AuctionResultsCallback(
        private val onFailureAction: (message: String) -> Unit,
        private val onSuccessAction: (response: AuctionResultsSummary) -> Unit,
    ) : Callback<JsonObject> {
        /**
         * A transport failure logs the throwable's message under TAG2 and passes the same text to
         * onFailureAction.
         */
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            Log.e(TAG2, t.message.toString())
            onFailureAction(t.message.toString())
        }
        /**
         * Success needs four things: a non-null body, an HTTP success code, a body that is not
         * JSON null, and a non-null data.auctionResults object. Every other case reports the same
         * generic server message.
         */
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            response.body()?.let { body ->
                if (response.isSuccessful.not()) {
                    onFailureAction("An error occurred accessing the server. Please try again.")
                } else if (body.isJsonNull) {
                    onFailureAction("An error occurred accessing the server. Please try again.")
                } else {
                    body["data"]?.takeIf { it.isJsonNull.not() }?.asJsonObject?.get("auctionResults")?.takeIf { it.isJsonNull.not() }?.asJsonObject?.let { auctionResults ->
                        onSuccessAction(AuctionResultsSummary(auctionResults))
                    } ?: onFailureAction("An error occurred accessing the server. Please try again.")
                }
            } ?: onFailureAction("An error occurred accessing the server. Please try again.")
        }
    }

    /**
     * Returns five variants: one with a null date and four with fixed date strings.
     */
    override fun getTestParameters(): List<NamedGraphParameters> {
        return listOf(
            NamedGraphParameters("AuctionResultsNetWorkHandler", "Auction Parameters date nil", GraphQueries.auctionResultsQuery(null)),
            NamedGraphParameters("AuctionResultsNetWorkHandler", "Auction Parameters date 2023-08-19", GraphQueries.auctionResultsQuery("2023-08-19")),
            NamedGraphParameters("AuctionResultsNetWorkHandler", "Auction Parameters date 2023-08-12", GraphQueries.auctionResultsQuery("2023-08-12")),
            NamedGraphParameters("AuctionResultsNetWorkHandler", "Auction Parameters date 2023-08-05", GraphQueries.auctionResultsQuery("2023-08-05")),
            NamedGraphParameters("AuctionResultsNetWorkHandler", "Auction Parameters date 2023-12-16", GraphQueries.auctionResultsQuery("2023-12-16"))
        )
    }
}
