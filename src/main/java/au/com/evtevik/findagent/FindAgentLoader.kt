/*
 * Builds GraphQL requests for location-based agent and agency searches and for paging more
 * reviews, sends them asynchronously, and parses the JSON replies in Retrofit callbacks.
 * createRequests produces a fixed list of named query parameter sets for two divisions. The
 * companion functions build a query through GraphQueries.builder, enqueue it, and pass the reply
 * to a nested callback class. Each search callback walks data, then the search object, then its
 * nodes, turning every node into a profile and attaching that node's stats scoped to the request's
 * locations. Results and errors reach either a ResultsView or the caller's lambdas, and each
 * search callback keeps the original request so stats can use its locations.
 */
package au.com.evtevik.findagent

import app.api.DefaultGraphQlService
import app.api.GraphQlService
import app.logging.ErrorLogger
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.Profile
import au.com.evtevik.model.ProfileStats
import au.com.evtevik.model.profiles.ProfileRecommendation
import com.google.gson.JsonObject
import agentsearch.LocationSearchRequest
import agentsearch.ProfilePaginationInput
import agentsearch.ResultsView
import agentsearch.SortOption
import graphql.GraphQueries
import graphql.NamedGraphParameters
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * An instance is needed only for createRequests, while the search and review entry points sit in
 * the companion object and are called without one.
 */
class FindAgentLoader {

    /**
     * Returns four entries in a fixed order: agents for Bruce, agents for Kingston, agencies for
     * Bruce, then agencies for Kingston, each sorted by SOLD with the same trailing arguments 0
     * and 100. Every entry carries this class's simple name plus a distinct label, so labels
     * should stay unique when entries are added.
     */
    fun createRequests(): List<NamedGraphParameters> {
        val namedParameters = mutableListOf<NamedGraphParameters>()
        val className = FindAgentLoader::class.java.simpleName
        val graphParameters = GraphQueries.builder.findAgentsQuery(LocationSearchRequest
        (arrayListOf(LocationInfo("14596","Bruce", LocalityType.DIVISION)), SortOption.SOLD, 0, 100))

        namedParameters.add(NamedGraphParameters(className,
                "findAgents_14596_bruce",
                graphParameters))

        val graphParameters1 = GraphQueries.builder.findAgentsQuery(LocationSearchRequest
        (arrayListOf(LocationInfo("14889","Kingston", LocalityType.DIVISION)), SortOption.SOLD, 0, 100))

        namedParameters.add(NamedGraphParameters(className,
                "findAgents_14889_Kingston",
                graphParameters1))

        val graphParameters2 = GraphQueries.builder.findAgenciesQuery(LocationSearchRequest
        (arrayListOf(LocationInfo("14596","Bruce", LocalityType.DIVISION)), SortOption.SOLD, 0, 100))
        namedParameters.add(NamedGraphParameters(className,
                "findAgency_14596_bruce",
                graphParameters2))

        val graphParameters3 = GraphQueries.builder.findAgenciesQuery(LocationSearchRequest
        (arrayListOf(LocationInfo("14889","Kingston", LocalityType.DIVISION)), SortOption.SOLD, 0, 100))
        namedParameters.add(NamedGraphParameters(className,
                "findAgency_14889_Kingston",
                graphParameters3))

        return namedParameters
    }

    companion object {

        /**
         * Builds the agent query, filtered to highlighted profiles when onlyHighlighted is true,
         * and enqueues it, so this returns before any result arrives. The callback keeps the same
         * request so stats can be scoped to its locations.
         */
        fun findAgents(parameters: LocationSearchRequest, onlyHighlighted: Boolean = false, findCallback: ResultsView) {
            val callback = FindAgentsCallback(findCallback, parameters)
            val request = DefaultGraphQlService().sendGraphQl(GraphQueries.builder.findAgentsQuery(parameters, onlyHighlighted).toJson())
            request.enqueue(callback)
        }

        /**
         * Same flow as findAgents but for the agency query, which takes no highlighted filter.
         */
        fun findAgencies(parameters: LocationSearchRequest, findCallback: ResultsView) {
            val callback = FindAgenciesCallback(findCallback, parameters)
            val request = DefaultGraphQlService().sendGraphQl(GraphQueries.builder.findAgenciesQuery(parameters).toJson())
            request.enqueue(callback)
        }

        /**
         * isAgency picks the agency or agent review query and is also passed to ReviewsCallback to
         * choose which key under data to read, so the two always agree.
         */
        fun fetchMoreReviews(id: String, isAgency: Boolean, paginationInput: ProfilePaginationInput,
                             successHandler: (List<ProfileRecommendation>) -> Unit, failureHandler: (String) -> Unit) {
            val parameters = if (isAgency) {
                GraphQueries.builder.moreAgencyReviewsQuery(id, paginationInput)
            } else {
                GraphQueries.builder.moreAgentReviewsQuery(id, paginationInput)
            }
            GraphQlService().sendGraphQl(parameters.toJson()).enqueue(ReviewsCallback(failureHandler, isAgency, id, successHandler))
        }

        class FindAgentsCallback(private val findCallback: ResultsView,private val parameters: LocationSearchRequest) : Callback<JsonObject> {
            /**
             * On a transport failure this logs a fixed message, leaving out the cause t, and shows
             * the error state.
             */
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                ErrorLogger.logException(Throwable("School fetch not successful"))
                findCallback.showError()
            }

            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                // Retrofit gives a null body for non-2xx responses, so after either of these
                // branches the let below is skipped and showError is the only outcome, even though
                // neither branch returns.
                if (!response.isSuccessful) {
                    ErrorLogger.logException(Throwable("Find Agents fetch not successful"))
                    findCallback.showError()
                } else if (response.body() == null) {
                    ErrorLogger.logException(Throwable("Find Agents fetch not successful"))
                    findCallback.showError()
                }
                // If data or agentSearch is missing or is not an object, parsing stops here and
                // neither showAgents nor showError is called. total stays 0 when its field is
                // absent or not a primitive.
                response.body()?.let {
                    val profiles = ArrayList<Agent>()
                    var total = 0
                    val data = it.get("data")
                    if (data != null && data.isJsonObject) {
                        val agentSearch = data.asJsonObject.get("agentSearch")
                        if (agentSearch != null && agentSearch.isJsonObject) {
                            val tot = agentSearch.asJsonObject.get("total")
                            if (tot != null && tot.isJsonPrimitive) {total = tot.asInt}
                            // When nodes is not an array, showAgents still runs with an empty list
                            // and the parsed total.
                            if (agentSearch.asJsonObject.get("nodes").isJsonArray) {
                                // Nodes without an agent object are skipped, so the list can be
                                // shorter than total. For example, a reply with total 250 and
                                // three nodes, one lacking agent, yields two profiles and total
                                // 250.
                                data.asJsonObject["agentSearch"].asJsonObject["nodes"].asJsonArray.forEach{ node ->
                                    val agentJson = node.asJsonObject.get("agent")
                                    agentJson?.asJsonObject?.let {
                                        // The agency id passed here is null, whereas
                                        // ReviewsCallback resolves one before building an Agent.
                                        val profile = Agent(it, null)
                                        // Stats are stored on the search node, next to the agent
                                        if (node.asJsonObject.get("stats").isJsonObject) {
                                            // Stats are parsed against the locations of the
                                            // original request, not against anything in the reply.
                                            profile.locationStats = ProfileStats(node.asJsonObject.get("stats").asJsonObject, parameters.locations)
                                        }
                                        profiles.add(profile)
                                    }
                                }
                            }
                            // Runs once for every reply that reaches agentSearch, including one
                            // with no usable nodes.
                            findCallback.showAgents(profiles, total)
                        }
                    }

                }
            }
        }

        /**
         * Each reply ends in one handler call. Success paths call successHandler and return early,
         * and every other path falls through to the generic failure message at the end.
         */
        class ReviewsCallback(private val failureHandler: (String) -> Unit,
                              private val isAgency: Boolean,
                              private val id: String,
                              private val successHandler: (List<ProfileRecommendation>) -> Unit) : Callback<JsonObject> {
            /**
             * The throwable's message is passed as text, and a null message becomes the string
             * "null" through toString.
             */
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                ErrorLogger.log("FindAgentLoader: FetchMoreReviews for $id failed")
                failureHandler(t.message.toString())
            }

            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                if (response.isSuccessful) {
                    response.body()?.let {
                        // A usable reply needs an object body with a non-null data field. From
                        // that field only the agency or agent key is read, depending on isAgency.
                        if (it.isJsonObject) {
                            val dataJson = it.asJsonObject.get("data")
                            if (dataJson != null && !dataJson.isJsonNull) {
                                val data = dataJson.asJsonObject
                                if (isAgency) {
                                    val agency = data["agency"]
                                    if (agency != null) {
                                        // An explicit JSON null for the entity is logged and
                                        // reported with the user-facing message, then returns so
                                        // the trailing failure call does not run a second time.
                                        if (agency.isJsonNull) {
                                            ErrorLogger.log("FindAgentLoader: FetchMoreReview for $id failed")
                                            failureHandler("An error occurred accessing the server. Please try again.")
                                            return
                                        }
                                        // Only the recommendations list of the built Agency is
                                        // handed to the caller.
                                        agency.asJsonObject?.let { agencyJson ->
                                            successHandler(Agency(agencyJson).recommendations)
                                            return
                                        }
                                    }
                                } else {
                                    val agent = data["agent"]
                                    if (agent != null) {
                                        if (agent.isJsonNull) {
                                            ErrorLogger.log("FindAgentLoader: FetchMoreReview for $id failed")
                                            failureHandler("An error occurred accessing the server. Please try again.")
                                            return
                                        }
                                        agent.asJsonObject?.let { agentJson ->
                                            // "-1" when the agent has no agency id
                                            var agencyId = "-1"
                                            val agencyJson = agentJson.get("agency")
                                            if (agencyJson != null) {
                                                // An agency that is present but not an object gives
                                                // "-1", and an agency object without agencyId gives
                                                // null, so agencyId keeps "-1". For example,
                                                // {"agency":{"agencyId":"42"}} yields "42".
                                                val foundId = if (agencyJson.isJsonObject) agencyJson.asJsonObject?.get("agencyId")?.asString else "-1"
                                                if (foundId != null) {
                                                    agencyId = foundId
                                                }
                                            }
                                            // The Agent is built with the resolved agency id, and
                                            // only its recommendations go to the caller.
                                            successHandler(Agent(agentJson, agencyId).recommendations)
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Reached for a non-2xx status, a null or non-object body, missing or null data,
                // or a missing agent or agency key.
                failureHandler("An error occurred accessing the server. Please try again.")
            }
        }

        /**
         * Mirrors FindAgentsCallback, but reads agencySearch and the agency under each node, and
         * reports through showAgencies.
         */
        class FindAgenciesCallback(private val findCallback: ResultsView,private val parameters: LocationSearchRequest) : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                // Unlike the agent callback, this logs the throwable's own message text before
                // showing the error state.
                ErrorLogger.logMessage(6, "FindAgentLoader", t.message.toString())
                findCallback.showError()
            }

            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                if (!response.isSuccessful) {
                    ErrorLogger.logException(Throwable("Find Agency fetch not successful"))
                    findCallback.showError()
                } else if (response.body() == null) {
                    ErrorLogger.logException(Throwable("Find Agency fetch not successful"))
                    findCallback.showError()
                }
                // As with agents, a missing or non-object data or agencySearch ends parsing
                // without calling showAgencies or showError.
                response.body()?.let {
                    var total=0
                    val agencies = ArrayList<Agency>()

                    val data = it.get("data")

                    if (data != null && data.isJsonObject) {
                        val agency = data.asJsonObject.get("agencySearch")
                        if (agency != null && agency.isJsonObject) {
                            val tot = agency.asJsonObject.get("total")
                            if (tot != null && tot.isJsonPrimitive) {total = tot.asInt}
                                if (agency.asJsonObject.get("nodes").isJsonArray) {
                                    data.asJsonObject["agencySearch"].asJsonObject["nodes"].asJsonArray.forEach{ node ->
                                        val agencyJson = node.asJsonObject.get("agency")
                                        // Nodes without an agency object are skipped, so agencies
                                        // can hold fewer items than total.
                                        agencyJson?.asJsonObject?.let {
                                            val profile = Agency(it)
                                            // Stats are stored on the search node, next to the agency
                                            if (node.asJsonObject.get("stats").isJsonObject) {
                                                profile.locationStats = ProfileStats(node.asJsonObject.get("stats").asJsonObject, parameters.locations)
                                            }
                                            agencies.add(profile)

                                        }

                                }
                            }
                            // Called with the reply's total, which can exceed the number of parsed
                            // agencies, and with an empty list when nodes is not an array.
                            findCallback.showAgencies(agencies, total)
                        }

                    }
                }
            }
        }
    }
}
