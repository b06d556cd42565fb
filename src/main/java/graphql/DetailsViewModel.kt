/*
 * Loads an agent or an agency for a details screen and exposes it as LiveData backed by a
 * SavedStateHandle, under the keys AgentLiveDataKey and AgencyLiveDataKey. Each load first tries
 * an on-disk cache entry, then reuses the value already held when its id matches. Otherwise it
 * shows a loading dialog and enqueues a GraphQL request. The callbacks dismiss the dialog, parse
 * the response, write the raw JSON to the cache and publish the parsed model by setting the handle
 * key, which updates the LiveData already handed to the caller. extractAgencyId is used by both
 * the cache path and the network path for agents.
 */
package graphql

import analytics.UiUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.api.DefaultGraphQlService
import au.com.evtevik.AppContext
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import app.cache.CacheFolder
import app.cache.CacheManager
import app.cache.CacheObject
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.logging.ErrorLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DetailsViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {
    companion object

    /**
     * Returns at once. When a request is needed, the value arrives later through the callback.
     * onlyHighlighted only shapes the query and is not part of the cache key, so a cached agent is
     * served whatever flag is passed.
     */
    fun loadAgent(agentId: String, onlyHighlighted: Boolean, appContext: FragmentActivity): MutableLiveData<Agent> {
        val queryApi = DefaultGraphQlService()
        // Setting savedStateHandle["AgentLiveDataKey"] is how every path below publishes to this
        // LiveData.
        val liveData = savedStateHandle.getLiveData<Agent>("AgentLiveDataKey")

        // Serve the agent from the local cache when a cached copy exists
        val cacheManager = CacheManager(CacheFolder.AGENT)
        // The cache is checked before the in-memory value, so a stored file always wins over a
        // request.
        if (cacheManager.isStorageAvailable()) {
            cacheManager.readCacheObject(agentId)?.let { cacheFile ->
                if (cacheFile is CacheObject) {
                    cacheFile.dataAsJsonObject?.let { cachedAgent ->
                        Agent(cachedAgent, extractAgencyId(cachedAgent)).let { agent ->
                            savedStateHandle["AgentLiveDataKey"] = agent
                            cacheManager.logFileSize(agentId)
                            // A cache hit returns before any loading dialog is shown or dismissed.
                            return liveData
                        }
                    }
                }
            }
        }

        // A value held for the same id is reused without a request. A different id falls through
        // to a fetch, and its result replaces the stored value.
        if (liveData.value != null && (liveData.value?.agentId ?: "").equals(agentId)) {
            UiUtils.dismissLoadingDialog(appContext)
            return liveData
        }

        UiUtils.showLoadingDialog(appContext)

        // enqueue runs the request asynchronously, and Retrofit on Android delivers the result on
        // the main thread, where the dialog and Toast calls run.
        queryApi.sendGraphQl(
            GraphQueries.agentQuery(agentId, onlyHighlighted).toJson()
        ).also {
            it.enqueue(
                AgentCallback(
                    appContext = appContext,
                    agentId = agentId,
                    viewModel = this,
                    cacheManager = cacheManager
                )
            )
        }

        return liveData
    }

    /**
     * Holds what the response handler needs. It keeps a reference to the activity until the
     * request completes.
     */
    private class AgentCallback(
        private val appContext: FragmentActivity,
        private val agentId: String,
        private val viewModel: DetailsViewModel,
        private val cacheManager: CacheManager
    ) : Callback<JsonObject> {
        /**
         * On a network failure the stored value is left unchanged and only the error is logged.
         */
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            UiUtils.dismissLoadingDialog(appContext)
            ErrorLogger.log(t)
        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            UiUtils.dismissLoadingDialog(appContext)
            // A non-2xx status is logged, and the previous value stays published.
            if (!response.isSuccessful) {
                ErrorLogger.log(Throwable("Details fetch for $agentId failed"))
                return
            }
            // An empty body publishes null, so observers can tell the load failed.
            response.body().let { jsonObject ->
                if (jsonObject == null) {
                    ErrorLogger.log(Throwable("Details fetch for $agentId failed"))
                    Toast.makeText(
                        AppContext.getInstance(),
                        "Agency details for $agentId failed",
                        Toast.LENGTH_SHORT
                    ).show()
                    viewModel.apply {
                        savedStateHandle["AgentLiveDataKey"] = null
                    }
                    return
                }

                // Walks data.agent. For example, {"data":{"agent":null}} logs and publishes null,
                // while {"data":null} or a missing agent key publishes nothing and keeps the old
                // value.
                var jsonElement: JsonElement? = jsonObject.get("data")
                if (jsonElement != null && jsonElement.isJsonNull.not()) {
                    jsonElement = jsonElement.asJsonObject.get("agent")
                    if (jsonElement != null) {
                        if (jsonElement.isJsonNull.not()) {
                            Agent(
                                jsonElement.asJsonObject,
                                viewModel.extractAgencyId(jsonElement.asJsonObject)
                            ).let { agent ->
                                if (cacheManager.isStorageAvailable()) {
                                    // Stores only the agent object, which has the same shape the
                                    // cache path above passes to Agent. The write's completion
                                    // callback is ignored, so a failed write goes unnoticed.
                                    cacheManager.writeItem(
                                        CacheObject(
                                            agentId,
                                            cacheManager.expiryDate,
                                            jsonElement.asJsonObject.toString()
                                        )
                                    ) { _, _ -> }
                                }
                                // Publishing after the cache write means the next load for this id
                                // reads from disk.
                                viewModel.apply {
                                    savedStateHandle["AgentLiveDataKey"] = agent
                                }
                            }
                        } else {
                            ErrorLogger.log(Throwable("Details fetch for $agentId failed"))
                            viewModel.apply {
                                savedStateHandle["AgentLiveDataKey"] = null
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors loadAgent, but uses the AGENCY cache folder, the agency key, and an Agency built
     * from the JSON alone.
     */
    fun loadAgency(agencyId: String, onlyHighlighted: Boolean, appContext: FragmentActivity): MutableLiveData<Agency> {
        val queryApi = DefaultGraphQlService()
        val liveData = savedStateHandle.getLiveData<Agency>("AgencyLiveDataKey")

        // Serve the agency from the local cache when a cached copy exists
        val cacheManager = CacheManager(CacheFolder.AGENCY)
        if (cacheManager.isStorageAvailable()) {
            cacheManager.readCacheObject(agencyId)?.let { cacheFile ->
                if (cacheFile is CacheObject) {
                    cacheFile.dataAsJsonObject?.let { cachedAgency ->
                        Agency(cachedAgency).let { agent ->
                            savedStateHandle["AgencyLiveDataKey"] = agent
                            cacheManager.logFileSize(agencyId)
                            return liveData
                        }
                    }
                }
            }
        }

        // Compares against the held Agency's agencyId, so switching agencies triggers a new fetch.
        if (liveData.value != null && (liveData.value?.agencyId ?: "").equals(agencyId)) {
            UiUtils.dismissLoadingDialog(appContext)
            return liveData
        }

        UiUtils.showLoadingDialog(appContext)

        queryApi.sendGraphQl(
            GraphQueries.agencyQuery(agencyId, onlyHighlighted).toJson()
        ).also {
            it.enqueue(
                AgencyCallback(
                    appContext = appContext,
                    agencyId = agencyId,
                    viewModel = this,
                    cacheManager = cacheManager
                )
            )
        }

        return liveData
    }

    private class AgencyCallback(
        private val appContext: FragmentActivity,
        private val agencyId: String,
        private val viewModel: DetailsViewModel,
        private val cacheManager: CacheManager
    ) : Callback<JsonObject> {
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            UiUtils.dismissLoadingDialog(appContext)
            ErrorLogger.log(t)
        }

        /**
         * The steps match AgentCallback's, apart from the isJsonObject checks below.
         */
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            UiUtils.dismissLoadingDialog(appContext)
            if (!response.isSuccessful) {
                ErrorLogger.log(Throwable("Details fetch for $agencyId failed"))
                return
            }
            response.body().let { jsonObject ->
                if (jsonObject == null) {
                    ErrorLogger.log(Throwable("Details fetch for $agencyId failed"))
                    Toast.makeText(
                        AppContext.getInstance(),
                        "Agency details for $agencyId failed",
                        Toast.LENGTH_SHORT
                    ).show()
                    viewModel.apply {
                        savedStateHandle["AgencyLiveDataKey"] = null
                    }
                    return
                }

                var jsonElement: JsonElement? = jsonObject.get("data")
                // Unlike the agent path, this requires data to be an object, so an array or a
                // primitive is skipped silently instead of being read.
                if (jsonElement != null && jsonElement.isJsonObject) {
                    jsonElement = jsonElement.asJsonObject.get("agency")
                    if (jsonElement != null) {
                        // Any non-object agency value, JSON null included, is logged and publishes
                        // null.
                        if (jsonElement.isJsonObject) {
                            Agency(jsonElement.asJsonObject).let { agent ->
                                if (cacheManager.isStorageAvailable()) {
                                    cacheManager.writeItem(
                                        CacheObject(
                                            agencyId,
                                            cacheManager.expiryDate,
                                            jsonElement.asJsonObject.toString()
                                        )
                                    ) { _, _ -> }
                                }
                                viewModel.apply {
                                    savedStateHandle["AgencyLiveDataKey"] = agent
                                }
                            }
                        } else {
                            ErrorLogger.log(Throwable("Details fetch for $agencyId failed"))
                            viewModel.apply {
                                savedStateHandle["AgencyLiveDataKey"] = null
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads agency.agencyId as a string. For example, {"agency":{"agencyId":"42"}} gives "42",
     * while a missing, null or non-object agency gives "-1".
     */
    fun extractAgencyId(agentObject: JsonObject): String {
        val agencyElement = agentObject.get("agency")
        val agencyId = if (agencyElement?.isJsonObject == true)
            agencyElement.asJsonObject.get("agencyId").asString
        else
            "-1"
        return agencyId ?: "-1"
    }
}
