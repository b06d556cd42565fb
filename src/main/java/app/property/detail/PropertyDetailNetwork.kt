/*
 * Fetches property data from a GraphQL backend and reports each result through caller-supplied
 * success and failure lambdas. Each public fetch builds query parameters with
 * GraphQueries.builder, sends them through DefaultGraphQlService or GraphQlService, and enqueues
 * the call. It then walks the response JSON from "data" down to a named root before calling back.
 * The two property-detail fetches first read a disk cache keyed by their id and write successful
 * network results back to it. A URL lookup chains fetchUrlJson, handleUriResponse and then either
 * the address or the id fetch, depending on the parsed search type.
 */
package app.property.detail

import android.net.Uri
import android.util.Log
import app.api.DefaultGraphQlService
import app.api.GraphQlService
import app.cache.CacheFolder
import app.cache.CacheManager
import app.cache.CacheObject
import app.cache.CacheItem
import app.logging.ErrorLogger
import au.com.evtevik.model.Coordinate
import au.com.evtevik.model.GraphEarlyAccess
import au.com.evtevik.model.GraphMediaItem
import au.com.evtevik.model.GraphPropertyType
import au.com.evtevik.model.NearBySalesResults
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.SearchType
import callbacks.PairCallback
import com.google.gson.Gson
import com.google.gson.JsonObject
import graphql.GraphQueries
import graphql.NamedGraphParameters
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object PropertyDetailNetwork : GraphQlService() {

    /**
     * Log tag passed to ErrorLogger in the early-access, by-id and photo fetches.
     */
    private val TAG  = PropertyDetailNetwork::class.simpleName

    /**
     * Needs body.data.earlyAccess to hold a non-null value. A JSON null earlyAccess is logged and
     * reported as "Early access not found". A missing key, a non-object data value, an
     * unsuccessful response or a null body all fall through to the generic server message. On a
     * transport failure the throwable's message is passed on, and a null message becomes the
     * string "null" through toString().
     */
    fun fetchEarlyAccess(token: String, onSuccess: (GraphEarlyAccess) -> Unit, onFailure: (String) -> Unit) {
        val parameters = GraphQueries.builder.earlyAccessQuery(token)
        DefaultGraphQlService().sendGraphQl(parameters.toJson()).enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                onFailure(t.message.toString())
            }
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && !body.isJsonNull) {
                        val data = body.asJsonObject.get("data")
                        // Checking isJsonObject here means the asJsonObject call on the next line
                        // cannot throw when data is a primitive or an array.
                        if (data != null && data.isJsonObject){
                            val early = data.asJsonObject.get("earlyAccess")
                            if (early != null) {
                                // Only the explicit-null case gets its own message and log entry;
                                // an absent key goes to the generic failure below.
                                if(!early.isJsonNull){
                                    onSuccess(GraphEarlyAccess(early.asJsonObject))
                                    return
                                }else{
                                    ErrorLogger.log(Log.ERROR, TAG, "Details fetch for $token failed")
                                    onFailure("Early access not found")
                                    return
                                }
                            }
                        }
                    }
                }
                onFailure("An error occurred accessing the server. Please try again.")
            }
        })
    }

    /**
     * Sent through GraphQlService rather than DefaultGraphQlService. The
     * getNearbySalesByCoordinates object is mapped by Gson into NearBySalesResults, and listing
     * ids are then collected by hand from its nodes. A JSON null root reports a failure that names
     * the coordinate, bedroom count and type. A missing root, null data or a bad response gives
     * the generic message.
     */
    fun fetchNearBySales(coordinate: Coordinate, bedrooms: Int, type: GraphPropertyType,
                                   onSuccess: (NearBySalesResults) -> Unit, onFailure: (String) -> Unit) {
        val parameters = GraphQueries.builder.nearbySalesQuery(coordinate, bedrooms, type)
        GraphQlService().sendGraphQl(parameters.toJson()).enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                onFailure(t.message.toString())
            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && !body.isJsonNull) {
                        val data = body.asJsonObject.get("data")
                        if (data != null && !data.isJsonNull){
                            val root = data.asJsonObject.get("getNearbySalesByCoordinates")
                            if (root != null){
                                if(!root.isJsonNull) {
                                    val rootObject = root.asJsonObject
                                    // Gson fills the result from the whole root object, and the
                                    // loop below only appends to its listingIDs list.
                                    val results = Gson().fromJson(rootObject, NearBySalesResults::class.java)
                                    if (!rootObject.isJsonNull){
                                        val nodes = rootObject.get("nodes")
                                        if (nodes != null && !nodes.isJsonNull && nodes.isJsonArray) {
                                            // For example, nodes [{listing:{id:"a"}}, null,
                                            // {listing:null}] adds only "a": null nodes are
                                            // skipped, and a listing that is not an object yields
                                            // no id.
                                            for (node in nodes.asJsonArray) {
                                                if (!node.isJsonNull) {
                                                    val listing = node.asJsonObject.get("listing")
                                                    // The id must sit under an object-valued listing and
                                                    // must not be JSON null. asString turns a numeric id
                                                    // into its string form.
                                                    val id = listing?.takeIf { it.isJsonObject }?.asJsonObject?.get("id")?.takeIf { !it.isJsonNull }?.asString
                                                    if (id != null) {
                                                        results.listingIDs.add(id)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Success is reported even when nodes is missing or empty, so
                                    // listingIDs may hold no entries.
                                    onSuccess(results)
                                    return
                                } else {
                                    onFailure("Nearby Sales fetch for ${coordinate.latitude} ${coordinate.longitude} beds: $bedrooms, Type: ${type.name} failed")
                                    return
                                }
                            }
                        }
                    }
                }
                onFailure("An error occurred accessing the server. Please try again.")
            }
        })
    }

    /**
     * Takes the JSON returned for a URL and asks the builder to extract an identifier and a
     * SearchType, which arrive through the PairCallback. OffMarket sends the id to
     * fetchPropertyByAddress as a street id, and every other type sends it to fetchPropertyById.
     * On success, the original URL is stored in deepLinkUrl before the caller's onSuccess runs.
     * Failure messages from either fetch are forwarded unchanged.
     */
    private fun handleUriResponse(onFailure: (String) -> Unit, url: Uri,
                                 onSuccess: (PropertyDetail) -> Unit, responseJson: JsonObject) {
        GraphQueries.builder.parseIdentifierAndType(responseJson, object : PairCallback<String?, SearchType?> {
            override fun accept(id: String?, type: SearchType?) {
                // A missing type or a missing id ends with onFailure.
                if (type == null || id == null) {
                    onFailure("Something went wrong. Please try again.")
                    return
                }
                when (type) {
                    SearchType.OffMarket -> id?.let {
                        fetchPropertyByAddress(it,
                                onSuccess = { propertyDetail ->
                                    propertyDetail.deepLinkUrl = url
                                    onSuccess(propertyDetail)
                                },
                                onFailure = { message ->
                                    onFailure(message)
                                })
                    }
                    else -> id?.let { identifier ->
                        fetchPropertyById(identifier,
                                onSuccess = { propertyDetail ->
                                    propertyDetail.deepLinkUrl = url
                                    onSuccess(propertyDetail)
                                },
                                onFailure = { message ->
                                    onFailure(message)
                                })
                    }
                }
            }
        })
    }

    /**
     * Entry point for deep links. It makes one request to resolve the URL, then a second unless
     * the detail is served from cache. onFailure can therefore come from the URL stage, from the
     * parse step or from the detail fetch.
     */
    fun fetchPropertyFromUrl(url: Uri, onSuccess: (PropertyDetail) -> Unit, onFailure: (String) -> Unit) {
        fetchUrlJson(url,
                onSuccess = { json ->
                    handleUriResponse(onFailure, url, onSuccess, json)
                },
                onFailure = { message ->
                    onFailure(message)
                })
    }

    /**
     * Reads the PROPERTY_DETAIL_BY_ADDRESS cache with streetId as the key. On a hit, onSuccess
     * runs synchronously on the caller's thread before any network call. On a miss, the result
     * arrives later through the Retrofit callback, so callers must handle both timings.
     */
    fun fetchPropertyByAddress(
        streetId: String,
        onSuccess: (PropertyDetail) -> Unit,
        onFailure: (String) -> Unit
    ) {
        val cacheManager = CacheManager(CacheFolder.PROPERTY_DETAIL_BY_ADDRESS)
        if (cacheManager.isStorageAvailable()) {
            val cacheItem: CacheItem? = cacheManager.readCacheObject(streetId)
            // Only a CacheObject whose data parses to a JsonObject counts as a hit. Any other
            // CacheItem, or unreadable data, falls through to the network request.
            if (cacheItem != null && cacheItem is CacheObject) {
                val retrievedJsonObject = cacheItem.dataAsJsonObject
                if (retrievedJsonObject != null) {
                    val propertyDetail = PropertyDetail(retrievedJsonObject)
                    // File size is logged on cache hits only.
                    cacheManager.logFileSize(streetId)
                    onSuccess(propertyDetail)
                    return
                }
            }
        }

        // Property-by-address query; its response is read from data.property, the same root that
        // fetchPropertyById uses.
        val parameters = GraphQueries.builder.propertyAddressQuery(streetId)
        DefaultGraphQlService().sendGraphQl(parameters.toJson()).enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                onFailure(t.message.toString())
            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && !body.isJsonNull) {
                        val data = body.asJsonObject.get("data")
                        if (data != null && !data.isJsonNull){
                            val root = data.asJsonObject.get("property")
                            if (root != null){
                                if(!root.isJsonNull) {
                                    val propertyDetailRaw = root.asJsonObject
                                    val propertyDetail = PropertyDetail(propertyDetailRaw)
                                    // Storage availability is checked again when the response
                                    // arrives, before writing.
                                    if (cacheManager.isStorageAvailable()) {
                                        // The raw property JSON is stored as a string with the
                                        // manager's expiry date, so a later read rebuilds the same
                                        // PropertyDetail. The write callback ignores its result,
                                        // so a failed write does not stop onSuccess.
                                        cacheManager.writeItem(
                                            CacheObject(streetId, cacheManager.expiryDate, propertyDetailRaw.toString()),
                                            { uri, message -> } )
                                    }
                                    onSuccess(propertyDetail)
                                    return
                                } else {
                                    // Only a JSON null property gets this id-specific message. A
                                    // missing property key falls to the generic message.
                                    onFailure("Details fetch for $streetId failed")
                                    return
                                }
                            }
                        }
                    }
                }
                onFailure("An error occurred accessing the server. Please try again.")
            }
        })
    }

    /**
     * Same cache-then-network flow as fetchPropertyByAddress, but it uses the PROPERTY_DETAIL
     * folder keyed by listingId, the by-id query and GraphQlService. It also logs each failure
     * path through ErrorLogger.
     */
    fun fetchPropertyById(listingId: String,
                          onSuccess: (PropertyDetail) -> Unit, onFailure: (String) -> Unit) {
        val cacheManager = CacheManager(CacheFolder.PROPERTY_DETAIL)
        if (cacheManager.isStorageAvailable()) {
            val cacheItem: CacheItem? = cacheManager.readCacheObject(listingId)
            // Non-CacheObject items and data that does not parse are treated as misses.
            if (cacheItem != null && cacheItem is CacheObject) {
                val retrievedJsonObject = cacheItem.dataAsJsonObject
                if (retrievedJsonObject != null) {
                    val propertyDetail = PropertyDetail(retrievedJsonObject)
                    cacheManager.logFileSize(listingId)
                    onSuccess(propertyDetail)
                    return
                }
            }
        }
        val parameters = GraphQueries.builder.propertyByIdQuery(listingId)
        GraphQlService().sendGraphQl(parameters.toJson()).enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // Transport errors are logged with the listing id before the raw message is passed
                // on.
                ErrorLogger.logMessage("$TAG: Details fetch for $listingId failed with error: ${t.message}")
                onFailure(t.message.toString())
            }
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && !body.isJsonNull) {
                        val data = body.asJsonObject.get("data")
                        if (data != null && !data.isJsonNull){
                            val root = data.asJsonObject.get("property")
                            if (root != null){
                                if(!root.isJsonNull) {
                                    val propertyDetailRaw = root.asJsonObject
                                    val propertyDetail = PropertyDetail(propertyDetailRaw)
                                    // The write happens before onSuccess, so a second fetch for
                                    // the same id can be served from cache.
                                    if (cacheManager.isStorageAvailable()) {
                                        cacheManager.writeItem(
                                            CacheObject(listingId, cacheManager.expiryDate, propertyDetailRaw.toString()),
                                            { uri, message -> } )
                                    }
                                    onSuccess(propertyDetail)
                                    return
                                } else {
                                    // Separate log entry for a property key that is present but
                                    // JSON null.
                                    ErrorLogger.logMessage("$TAG: Details fetch for $listingId failed property object is null")
                                    onFailure("Details fetch for $listingId failed")
                                    return
                                }
                            }
                        }
                    }
                    // Reached when the body, data or property is missing.
                    ErrorLogger.logMessage("$TAG: Details fetch for $listingId no body in response")
                } else {
                    // Covers HTTP error statuses. Both this branch and the missing-body branch end
                    // in the same generic failure below.
                    ErrorLogger.logMessage("$TAG: Details fetch for $listingId response is not successful")
                }
                onFailure("An error occurred accessing the server. Please try again.")
            }
        })
    }

    /**
     * Returns the whole response body with no check of status or content; only a null body fails.
     * Retrofit gives a null body for unsuccessful responses, so HTTP errors end in "Fetch property
     * from url failed". Interpreting the JSON is left to handleUriResponse.
     */
    fun fetchUrlJson(uri: Uri, onSuccess: (JsonObject) -> Unit,
                     onFailure: (String) -> Unit) {
        val parameters = GraphQueries.builder.propertyUriQuery(uri)
        GraphQlService().sendGraphQl(parameters.toJson()).enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                onFailure(t.message.toString())
            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val body = response.body()
                if (body == null) {
                    onFailure("Fetch property from url failed")
                }
                else{
                    onSuccess(body)
                }
            }
        })
    }

    /**
     * Requests 55 media items per listing when allPhotos is true, otherwise 5. The media items of
     * all returned properties are flattened into one list in response order. For example, two
     * listings with 3 and 2 items give a 5-item list.
     */
    fun fetchAdditionalPhotos(listingIds: ArrayList<String>, allPhotos: Boolean,
                                       success: (ArrayList<GraphMediaItem>) -> Unit, failure: (String) -> Unit) {
        val requiredMedia = if (allPhotos) 55 else 5
        val parameters = GraphQueries.builder.additionalPhotosQuery(listingIds, requiredMedia)
        DefaultGraphQlService().sendGraphQl(parameters.toJson()).enqueue(object: Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) { failure(t.message.toString()) }
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if(response.isSuccessful) {
                    try {
                        response.body()?.let { body ->
                            val data = body.get("data")
                            if (data == null) {
                                failure("An error occurred accessing the server. Please try again.")
                                return
                            } else if (!data.isJsonNull) {
                                data.asJsonObject?.let { dataObject ->
                                    val properties = dataObject.get("properties")
                                    if (properties == null) {
                                        failure("An error occurred accessing the server. Please try again.")
                                        return
                                    } else {
                                        properties.takeIf { it.isJsonArray }?.asJsonArray?.apply {
                                            val retVal = ArrayList<GraphMediaItem>()
                                            for(item in this) {
                                                if(item.isJsonObject) {
                                                    item.asJsonObject?.get("listing")?.asJsonObject?.get("media")?.asJsonObject?.
                                                        get("items")?.takeIf { it.isJsonArray }?.asJsonArray?.forEach { itemInList ->
                                                            retVal.add(GraphMediaItem(itemInList.asJsonObject))
                                                        }
                                                }
                                            }
                                            // Success is reported even when no listing had media
                                            // items, in which case the list is empty.
                                            success(retVal)
                                            return
                                        }
                                    }
                                }
                            }
                        }
                        failure("An error occurred accessing the server. Please try again.")
                        return
                    } catch (e: Exception) {
                        // After logging, control continues to the generic failure after the
                        // if/else.
                        ErrorLogger.log(Log.ERROR, TAG, e.message)
                    }
                } else { failure("An error occurred accessing the server. Please try again."); return }
                failure("An error occurred accessing the server. Please try again.")
            }
        })
    }

    /** Named sample queries for the main detail calls. */
    internal val sampleQueries : List<NamedGraphParameters>
        get() {
            // A new list is built on each access. It holds 16 entries in this order: 2 photo
            // queries, 4 id queries, 6 address queries, 2 URL queries and 2 early-access queries.
            // Every entry uses "DetailNetworkHandler" as its first argument, followed by a label
            // and the generated parameters.
            val retVal = ArrayList<NamedGraphParameters>()
            val generator = GraphQueries.builder
            // The two photo entries use maxPhotos 55 and 77. 55 matches the value
            // fetchAdditionalPhotos sends when allPhotos is true.
            generator.additionalPhotosQuery(listingIds = arrayListOf("181401713", "180127581", "180123286"), maxPhotos = 55)
                     .let { NamedGraphParameters("DetailNetworkHandler", "getAdditionalPhotosParameters(listingsIds array 1", it) }.apply { retVal.add(this) }
            generator.additionalPhotosQuery(listingIds = arrayListOf("181401713", "180127581", "180117995", "180110168", "180090027"), maxPhotos = 77)
                    .let { NamedGraphParameters("DetailNetworkHandler", "getAdditionalPhotosParameters(listingsIds array 2", it) }.apply { retVal.add(this) }
            // Parameters for the same query that fetchPropertyById sends.
            generator.propertyByIdQuery("181668734")
                     .let { NamedGraphParameters("DetailNetworkHandler", "getGraphParameters(listingID: 181668734", it) }.apply { retVal.add(this) }
            generator.propertyByIdQuery("181831056")
                    .let { NamedGraphParameters("DetailNetworkHandler", "getGraphParameters(listingID: 181831056", it) }.apply { retVal.add(this) }
            generator.propertyByIdQuery("180117995")
                    .let { NamedGraphParameters("DetailNetworkHandler", "getGraphParameters(listingID: 180117995", it) }.apply { retVal.add(this) }
            generator.propertyByIdQuery("181938605")
                    .let { NamedGraphParameters("DetailNetworkHandler", "getGraphParameters(listingID: 181938605", it) }.apply { retVal.add(this) }
            // Parameters for the same query that fetchPropertyByAddress sends.
            generator.propertyAddressQuery("12175976")
                     .let { NamedGraphParameters("DetailNetworkHandler", "getGraphParametersForStreetAddressId(listingID: 12175976", it) }.apply { retVal.add(this) }
            generator.propertyAddressQuery("1410708")
                     .let { NamedGraphParameters("DetailNetworkHandler", "getGraphParametersForStreetAddressId(addressID: 1410708", it) }.apply { retVal.add(this) }
            generator.propertyAddressQuery("3949702")
                    .let { NamedGraphParameters("DetailNetworkHandler", "getGraphParametersForStreetAddressId(addressID: 3949702", it) }.apply { retVal.add(this) }
            generator.propertyAddressQuery("117995")
                     .let { NamedGraphParameters("DetailNetworkHandler", "getGraphParametersForStreetAddressId(addressID: 3949702", it) }.apply { retVal.add(this) }
            generator.propertyAddressQuery("90027")
                    .let { NamedGraphParameters("DetailNetworkHandler", "getGraphParametersForStreetAddressId(addressID: 90027", it) }.apply { retVal.add(this) }
            generator.propertyAddressQuery("1611703")
                     .let { NamedGraphParameters("DetailNetworkHandler", "getGraphParametersForStreetAddressId(addressID: 1611703", it) }.apply { retVal.add(this) }
            // Both URL entries share the label "getPropertyFromUrl" and differ only in the parsed
            // URI.
            generator.propertyUriQuery( Uri.parse("https://www.listings.example/unit-1-2-example-street-suburb-act-2600"))
                     .let { NamedGraphParameters("DetailNetworkHandler", "getPropertyFromUrl", it) }.apply { retVal.add(this) }
            generator.propertyUriQuery( Uri.parse("https://www.listings.example/sale/3-example-crescent-suburb-city-182080649"))
                    .let { NamedGraphParameters("DetailNetworkHandler", "getPropertyFromUrl", it) }.apply { retVal.add(this) }
            // Early-access entries built from the same builder call that fetchEarlyAccess uses.
            generator.earlyAccessQuery("FakeToken-abc")
                     .let { NamedGraphParameters("DetailNetworkHandler", "getEarlyAccessParameters(token:FakeToken-", it) }.apply { retVal.add(this) }
            generator.earlyAccessQuery("FakeToken-GraphParameters")
                     .let { NamedGraphParameters("DetailNetworkHandler", "getEarlyAccessParameters(token: ", it) }.apply { retVal.add(this) }
            return retVal
        }
}
