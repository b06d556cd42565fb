/*
 * Loads agency and agent profiles and profile listings from a GraphQL service, with a per-id disk
 * cache in front of the agency and agent fetches. fetchAgency and fetchAgent first look up a
 * CacheObject under the id. On a hit they build the model and call onSuccess at once. On a miss
 * they enqueue a GraphQL call whose nested Retrofit callback parses the "data" object, writes the
 * raw entity JSON back to the same cache folder, and then calls onSuccess or onError.
 * fetchProfileListings has no cache step. The load, show and open methods either go through an
 * activity-scoped DetailsViewModel whose LiveData is observed on the activity, or call fetchAgency
 * directly, and then launch the matching profile activity.
 */
package au.com.evtevik.activity.profile

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProviders
import app.agents.ui.AgentAgencyPropertyType as PropertyType
import app.api.GraphQlService
import app.cache.CacheFolder
import app.cache.CacheManager
import app.cache.CacheObject
import app.logging.ErrorLogger
import au.com.evtevik.AppContext
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.Listing
import au.com.evtevik.model.ListingHelper
import com.google.gson.JsonObject
import graphql.DetailsViewModel
import graphql.GraphQueries
import graphql.NamedGraphParameters
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps no fields; each fetch creates its own CacheManager and GraphQlService, so separate calls
 * share nothing through the handler instance.
 */
class ProfileNetworkHandler
{
    // Retrofit callback for a single agency query; it carries the cache manager and id from
    // fetchAgency so that a successful response is stored under the same key the cache lookup
    // used.
    class AgencyDetailsCallback(private val onError: (String) -> Unit,
                                private val cacheManager: CacheManager,
                                private val agencyId: String,
                                private val onSuccess: (agency: Agency) -> Unit): Callback<JsonObject?>
    {
        /**
         * Transport failures, where no response arrives at all, reach the caller with the
         * throwable's message; a null message becomes the text "null" through toString.
         */
        override fun onFailure(call: Call<JsonObject?>, t: Throwable)
        {
            ErrorLogger.log("ProfileNetworkHandler: Details fetch for $agencyId failed")

            // todo - improve error handling
            onError.invoke(t.message.toString())
        }

        /**
         * Every path that does not end in onSuccess ends in exactly one onError call: the inner
         * branches return after their own call, and everything else falls out of the nested lets
         * to the generic error at the bottom.
         */
        override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>)
        {
            if (response.isSuccessful)
            {
                response.body()?.let { responseValue ->

                    val bodyMap: JsonObject = responseValue.asJsonObject
                    // A "data" field that is absent, null or not an object yields null, which
                    // skips straight to the generic error.
                    val data: JsonObject? = bodyMap["data"]?.takeIf { it.isJsonObject }?.asJsonObject

                    data?.let { dataMap ->

                        val agencyElement = dataMap["agency"]

                        // The null and JSON-null checks come before asJsonObject is used; for
                        // example {"data":{"agency":null}} logs and reports an error, while
                        // {"data":{"agency":{}}} reaches the else branch.
                        when {
                            // An absent "agency" key does nothing here and so ends in the generic
                            // error after the when.
                            agencyElement == null -> {
                                // agency can not be resolved from graph server
                            }
                            agencyElement.isJsonNull -> {
                                // agency not found
                                ErrorLogger.log("ProfileNetworkHandler: Details fetch for $agencyId failed")
                                onError.invoke("An error occurred accessing the server. Please try again.")
                                return
                            }
                            agencyElement.asJsonObject.size() != 0 -> {
                                // The cache write is skipped when storage is unavailable, but the
                                // agency is still delivered.
                                if (cacheManager.isStorageAvailable())
                                {
                                    // Stores the agency JSON as text with the manager's expiry,
                                    // keyed by agencyId, which is what fetchAgency reads back
                                    // through readCacheObject.
                                    val cachedObjectToStore = CacheObject(agencyId,
                                            cacheManager.expiryDate,
                                            agencyElement.asJsonObject.toString())
                                    // The write's completion callback is ignored, so the outcome
                                    // of the write does not change what is passed to onSuccess.
                                    cacheManager.writeItem(cachedObjectToStore) { _, _ -> }
                                }

                                // Built from the same JSON that was cached, so a later cache hit
                                // passes the same input to the Agency constructor.
                                val agency = Agency(agencyElement.asJsonObject)
                                this.onSuccess.invoke(agency)
                                return
                            }

                            else -> {
                                onError.invoke("An error occurred accessing the server. Please try again.")
                                return
                            }
                        }
                    }
                }
            }
            onError.invoke("An error occurred accessing the server. Please try again.")
        }
    }

    // Same flow as AgencyDetailsCallback, except that it also needs the handler to derive the
    // agent's agency id before building the Agent.
    class AgentDetailsCallback(private val onError: (String) -> Unit,
                               private val handler: ProfileNetworkHandler,
                               private val cacheManager: CacheManager,
                               private val agentId: String,
                               private val onSuccess: (agent: Agent) -> Unit): Callback<JsonObject?>
    {
        override fun onFailure(call: Call<JsonObject?>, t: Throwable)
        {
            ErrorLogger.log("ProfileNetworkHandler: Details fetch for $agentId failed")
            // todo - improve error handling
            onError.invoke(t.message.toString())
        }

        override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>)
        {
            if (response.isSuccessful)
            {
                response.body()?.let { responseValue ->

                    val bodyMap: JsonObject = responseValue.asJsonObject
                    // Unlike the agency callback, this filter only excludes JSON null, so any
                    // other non-null "data" value is converted with asJsonObject directly.
                    val data: JsonObject? = bodyMap["data"]?.takeIf { !it.isJsonNull }?.asJsonObject

                    data?.let { dataMap ->

                        val agentElement = dataMap["agent"]

                        when {
                            agentElement == null -> {
                                // agent can not be resolved from graph server
                            }
                            agentElement.isJsonNull -> {
                                // agent not found
                                ErrorLogger.log("ProfileNetworkHandler: Details fetch for $agentId failed")
                                onError.invoke("An error occurred accessing the server. Please try again.")
                                return
                            }
                            // Only non-empty agent objects are used; an empty object goes to the
                            // else branch.
                            agentElement.asJsonObject.size() != 0 -> {
                                    // Falls back to "-1" from extractAgencyId when the agent has
                                    // no agency object.
                                    val agencyId = handler.extractAgencyId(agentElement.asJsonObject)
                                    val agent = Agent(agentElement.asJsonObject, agencyId)
                                // The Agent is created before caching, and the cache holds the raw
                                // agent JSON rather than the derived agency id, so fetchAgent
                                // recomputes that id on a cache hit.
                                if (cacheManager.isStorageAvailable())
                                {
                                    val cachedObjectToStore = CacheObject(agentId,
                                            cacheManager.expiryDate,
                                            agentElement.asJsonObject.toString())
                                    cacheManager.writeItem(cachedObjectToStore) { _, _ -> }
                                }


                                onSuccess.invoke(agent)
                                return
                            }

                            else -> {
                                onError.invoke("An error occurred accessing the server. Please try again.")
                                return
                            }
                        }
                    }
                }
            }
            onError.invoke("An error occurred accessing the server. Please try again.")
        }
    }

    // Parses listings for either an agency or an agent; isForAgency selects which key under "data"
    // is read, "agencyListings" or "agentListings", matching the query built in
    // fetchProfileListings.
    class ProfileListingsCallback(private val onError: (String) -> Unit,
                                  private val isForAgency: Boolean,
                                  private val onSuccess: (listings: List<Listing>) -> Unit,
                                  private val profileId: String): Callback<JsonObject?>
    {
        override fun onFailure(call: Call<JsonObject?>, t: Throwable)
        {
            ErrorLogger.log("ProfileNetworkHandler: fetchProfileListings for $profileId failed")
            // todo - improve error handling
            onError.invoke(t.message.toString())
        }

        /**
         * Success requires data.<key>.nodes to be a JSON array; anything else, including an
         * unsuccessful HTTP status or a missing body, falls through to the generic error.
         */
        override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>)
        {
            if (response.isSuccessful)
            {
                response.body()?.let { bodyMap ->

                    val entityKeyName = if (this.isForAgency) "agencyListings" else "agentListings"

                    val profileListings: ArrayList<Listing> = ArrayList()
                    val data: JsonObject? = bodyMap["data"]?.takeIf { it.isJsonObject }?.asJsonObject

                    data?.get(entityKeyName)?.let { entityListings ->

                        if (entityListings.isJsonObject)
                        {
                            val nodesArray = entityListings.asJsonObject["nodes"]?.takeIf { it.isJsonArray }?.asJsonArray

                            nodesArray?.let { nodes ->

                                for (elementRaw in nodes)
                                {
                                    // Each node is converted and mapped through ListingHelper in
                                    // array order, so the list keeps the order the server
                                    // returned.
                                    val listingJsonObject = elementRaw.asJsonObject

                                    profileListings.add(ListingHelper.getListingFromGraphJsonObject(listingJsonObject))
                                }

                                // An empty nodes array still counts as success, e.g.
                                // {"data":{"agentListings":{"nodes":[]}}} gives onSuccess with an
                                // empty list rather than an error.
                                onSuccess.invoke(profileListings)
                                return
                            }

                        }
                    }
                }
            }
            onError.invoke("An error occurred accessing the server. Please try again.")
        }
    }

    // Cache hits call onSuccess synchronously before this method returns, while misses deliver the
    // result later through AgencyDetailsCallback, so callers must handle both timings.
    fun fetchAgency(agencyId: String,
                    onlyHighlighted: Boolean = false,
                    onSuccess: (agency: Agency) -> Unit,
                    onError: (String) -> Unit)
    {
        // try to fetch the data from the local cache
        val cacheManager = CacheManager(CacheFolder.AGENCY)
        if (cacheManager.isStorageAvailable())
        {
            // The lookup is keyed only by agencyId, so onlyHighlighted has no effect on a cache
            // hit; it only shapes the network query.
            val cachedObject = cacheManager.readCacheObject(agencyId)
            // The type check also rejects a null result, so a missing entry falls through to the
            // network fetch.
            if (cachedObject is CacheObject)
            {
                val agencyObject = cachedObject.dataAsJsonObject

                // A cached entry whose data does not yield a JSON object is treated like a miss.
                if (agencyObject != null)
                {
                    val agency = Agency(agencyObject)
                    cacheManager.logFileSize(agencyId)
                    onSuccess.invoke(agency)
                    return
                }
            }
        }

        // the cached data (if any) was invalid
        val queryBuilder = GraphQueries.builder
        val query = queryBuilder.agencyQuery(agencyId, onlyHighlighted)

        val retroFit = GraphQlService()
        val call = retroFit.sendGraphQl(query.toJson())

        // The same cacheManager instance goes to the callback, so the response is written to the
        // AGENCY folder under agencyId.
        call.enqueue(AgencyDetailsCallback(onError, cacheManager, agencyId, onSuccess))
    }

    // Mirrors fetchAgency against the AGENT cache folder, with the same synchronous hit and
    // asynchronous miss behaviour.
    fun fetchAgent(agentId: String,
                   onlyHighlighted: Boolean = false,
                   onSuccess: (agent: Agent) -> Unit,
                   onError: (String) -> Unit)
    {
        // try to fetch the data from the cache
        val cacheManager = CacheManager(CacheFolder.AGENT)
        if (cacheManager.isStorageAvailable())
        {
            val cachedObject = cacheManager.readCacheObject(agentId)
            if (cachedObject is CacheObject)
            {
                val agentObject = cachedObject.dataAsJsonObject
                if (agentObject != null)
                {
                    // The agency id is derived again from the cached agent JSON, just as
                    // AgentDetailsCallback does for a network response.
                    val agencyId = extractAgencyId(agentObject)
                    val agent = Agent(agentObject, agencyId)
                    cacheManager.logFileSize(agentId)
                    onSuccess.invoke(agent)
                    return
                }
            }
        }

        // the cached data (if any) was invalid
        val queryBuilder = GraphQueries.builder
        val query = queryBuilder.agentQuery(agentId, onlyHighlighted)

        val retroFit = GraphQlService()
        val call = retroFit.sendGraphQl(query.toJson())

        // Passes this handler so the callback can call the private extractAgencyId.
        call.enqueue(AgentDetailsCallback(onError, this, cacheManager, agentId, onSuccess))
    }

    // Has no cache step; propertyType and isForAgency both go into the query, and isForAgency is
    // passed again so the callback reads the matching response key.
    fun fetchProfileListings(profileId: String,
                             propertyType: PropertyType,
                             isForAgency: Boolean,
                             onSuccess: (listings: List<Listing>) -> Unit,
                             onError: (String) -> Unit)
    {
        val queryBuilder = GraphQueries.builder
        val query = queryBuilder.agentAgencyListingsQuery(isForAgency, profileId, propertyType)

        val retroFit = GraphQlService()
        val call = retroFit.sendGraphQl(query.toJson())

        call.enqueue(ProfileListingsCallback(onError, isForAgency, onSuccess, profileId))
    }

    // Reads agency.agencyId from an agent object as a string, falling back to "-1"; for
    // {"agency":{"agencyId":42}} it returns "42", while a missing or JSON-null "agency" returns
    // "-1".
    private fun extractAgencyId(agentObject: JsonObject): String
    {
        var agencyId = "-1"

        val agentAgency = agentObject["agency"]
        if (agentAgency != null)
        {
            if (agentAgency.isJsonObject)
            {
                // asString turns a numeric or string agencyId into its text form.
                agencyId = agentAgency.asJsonObject["agencyId"].asString
            }
        }
        return agencyId
    }

    /*
        Use the DetailsViewModel to fetch the agency details and open the agency profile

        :param agencyId: the agency to fetch
     */
    fun loadAgencyProfile(agencyId: String, onlyHighlighted: Boolean = false, activity: FragmentActivity)
    {
        // attach the viewModel to the containing activity to be shared with all fragments
        val viewModel = ViewModelProviders.of(activity, SavedStateViewModelFactory(AppContext.instance, activity)).get(DetailsViewModel::class.java)

        // The returned LiveData is observed with the activity as lifecycle owner, so delivery
        // stops once the activity is destroyed.
        val agencyLiveData = viewModel.loadAgency(agencyId, onlyHighlighted, activity)

        // is should now be possible to add an observer. The onChanged event will be triggered when/if data is
        // successfully fetched, on the main thread.
        agencyLiveData.observe(activity,
                Observer {
                    // The ViewModel is shared across the activity, so this LiveData can deliver an
                    // agency fetched for another call. A value is accepted only when its agencyId
                    // matches the requested id exactly. Other values are
                    // ignored and the observer stays attached.
                    agency ->
                    // note: if there are multiple fetches in progress then we may received correct
                    // data for a different agencyId, a test is needed here to ignore bad data
                    if (agency.agencyId == agencyId)
                    {
                        AgencyProfileActivity.launch(activity, agency)

                        // do not perform subsequent calls
                        agencyLiveData.removeObservers(activity)
                    }
                })
        return
    }

    /** Opens the agency's profile once fetchAgency has it; a failed fetch is logged. */
    fun showAgency(agencyId: String, activity: FragmentActivity) = fetchAgency(agencyId,
        onSuccess = { AgencyProfileActivity.launch(activity, it) }, onError = { ErrorLogger.logError(Throwable(it)) })

    // Goes through the ViewModel path with onlyHighlighted left false, whereas showAgency above
    // calls fetchAgency directly and skips the ViewModel.
    fun showAgent(agentId: String, activity: FragmentActivity) = loadAgentProfile(agentId, activity = activity)

    /** Opens the agency's profile once it is fetched. */
    fun openAgency(agencyId: String, activity: FragmentActivity) = loadAgencyProfile(agencyId, activity = activity)

    /**
     * Use the DetailsViewModel to fetch the agent details and open the agent profile
     *
     * @param agentId: the agent to fetch
     */
    fun loadAgentProfile(agentId: String, onlyHighlighted: Boolean = false, activity: FragmentActivity)
    {
        // The ViewModel is scoped to the activity, so repeated calls from the same activity reuse
        // one DetailsViewModel.
        val viewModel = ViewModelProviders.of(activity, SavedStateViewModelFactory(AppContext.instance, activity)).get(DetailsViewModel::class.java)
        val agentLiveData = viewModel.loadAgent(agentId, onlyHighlighted, activity)

        // is should now be possible to add an observer. The onChanged event will be triggered when data is
        // successfully fetched, on the main thread.
        agentLiveData.observe(activity,
                Observer {
                    // As in the agency case, only an exact agentId match opens the profile. Other
                    // values are ignored and the observer stays attached.
                    agent ->
                    if (agent.agentId == agentId)
                    {
                        AgentProfileActivity.launch(agent, activity)

                        // do not perform subsequent calls
                        agentLiveData.removeObservers(activity)
                    }
                })
    }

    // Builds a fixed list of named query parameter sets, each tagged with this class's simple name
    // and a free-text label; the queries are only built here, not sent.
    fun getDebugQueries(): List<NamedGraphParameters>
    {
        val items: MutableList<NamedGraphParameters> = ArrayList()

        val elementName = ProfileNetworkHandler::class.java.simpleName
        var query = GraphQueries.builder.agentAgencyListingsQuery(true, "422", PropertyType.FOR_SALE)
        items.add(NamedGraphParameters(elementName, "agency_profile_listings_422", query))

        query = GraphQueries.builder.agentAgencyListingsQuery(false, "862037", PropertyType.FOR_SALE)
        items.add(NamedGraphParameters(elementName, "agent_profile_listings_862037", query))

        query = GraphQueries.builder.agentQuery("152693")
        items.add(NamedGraphParameters(elementName, "agentParameters 152693", query))
        query = GraphQueries.builder.agentQuery("1226856")
        items.add(NamedGraphParameters(elementName, "agentParameters 1226856", query))

        query = GraphQueries.builder.agentQuery("1151671")
        items.add(NamedGraphParameters(elementName, "MultipleAddress in QA", query))
        query = GraphQueries.builder.agencyQuery("12")
        items.add(NamedGraphParameters(elementName, "MultipleAddress 181038448 in QA", query))

        query = GraphQueries.builder.agencyQuery("866913")
        items.add(NamedGraphParameters(elementName, "agencyParameters 866913", query))
        query = GraphQueries.builder.agencyQuery("12")
        items.add(NamedGraphParameters(elementName, "agencyParameters 12", query))

        return items
    }
}
