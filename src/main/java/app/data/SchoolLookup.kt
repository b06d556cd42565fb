/*
 * Fetches school locality and school profile data over GraphQL and returns the results through
 * success and failure lambdas. loadLocation and loadSchool each build a query from GraphQueries,
 * send it with a new GraphQlService and enqueue one of the two nested Retrofit callbacks. Those
 * callbacks walk the JSON under data.locality and turn it into a LocationInfo or a School.
 * loadSchool first tries the SCHOOL_PROFILE cache, and on a network fetch SchoolCallback writes
 * the profile back to that same cache under the identifier.
 */
package app.data

import app.api.GraphQlService
import app.cache.CacheFolder
import app.cache.CacheManager
import app.cache.CacheObject
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.School
import com.google.gson.JsonObject
import graphql.GraphQueries
import graphql.NamedGraphParameters
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object SchoolLookup {
    /**
     * Copies each field only when its node exists with the expected JSON kind, so an absent or
     * wrongly typed value leaves that LocationInfo field at its default.
     */
    class LocationCallback(private val onFailure: (String) -> Unit, private val onSuccess: (LocationInfo) -> Unit) : Callback<JsonObject> {
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            // A call with one String cannot match this two-parameter override, so it invokes the
            // onFailure lambda. A Throwable with no message is reported as the text "null".
            onFailure(t.message.toString())
        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) {
                val info = LocationInfo()
                response.body()?.let { body ->
                    // assume a graphQL location response
                    body["data"]?.takeIf { it.isJsonObject }?.asJsonObject?.get("locality")?.takeIf { it.isJsonObject }?.asJsonObject?.let { locality ->
                        locality["school"]?.takeIf { it.isJsonObject }?.asJsonObject?.let { school ->
                            school["yearRange"]?.takeIf { it.isJsonPrimitive }?.asString?.let { info.subType = it }
                        }
                        // Set whenever a locality object is present, whether or not any other
                        // field is.
                        info.locationType = LocalityType.SCHOOL
                        locality["slug"]?.takeIf { it.isJsonPrimitive }?.asString?.let { info.slug = it }
                        locality["id"]?.takeIf { it.isJsonPrimitive }?.asString?.let { info.identifier = it }
                        locality["name"]?.takeIf { it.isJsonPrimitive }?.asString?.let { info.name = it }
                        locality["state"]?.takeIf { it.isJsonObject }?.asJsonObject?.let { state ->
                            state["abbreviation"]?.takeIf { it.isJsonPrimitive }?.asString?.let { info.stateAbbreviation = it }
                        }
                    }
                    // Any successful response with a body counts as success. If data.locality is
                    // missing, the caller gets a LocationInfo with only its defaults.
                    onSuccess(info)
                    return
                }
            }
            // Reached for unsuccessful responses or a null body; the caller sees this fixed
            // message rather than the server's error.
            onFailure("An error occurred accessing the server. Please try again.")
        }
    }

    class SchoolCallback(private val onFailure: (String) -> Unit, private val cacheManager: CacheManager, private val identifier: String, private val onSuccess: (School) -> Unit) : Callback<JsonObject> {
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            onFailure(t.message.toString())
        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) {
                response.body()?.let { body ->
                    // assume a graphQL school profile response
                    body["data"]?.takeIf { it.isJsonObject }?.asJsonObject?.get("locality")?.takeIf { it.isJsonObject }?.asJsonObject?.get("school")?.takeIf { it.isJsonObject }?.asJsonObject?.let { school ->
                        // cache the school profile
                        if (cacheManager.isStorageAvailable()) {
                            // Only the school object is stored, with the manager's expiry date,
                            // before onSuccess runs; loadSchool later reads it back through
                            // dataAsJsonObject. The write's completion callback does nothing.
                            cacheManager.writeItem(CacheObject(identifier, cacheManager.expiryDate, school.toString()), { uri, info -> })
                        }
                        onSuccess(School(school))
                        return
                    }
                }
            }
            onFailure("An error occurred accessing the server. Please try again.")
        }
    }

    fun loadLocation(slug: String, onSuccess: (LocationInfo) -> Unit, onFailure: (String) -> Unit) {
        val query = GraphQueries.schoolLocationQuery(slug)
        val api = GraphQlService()
        val json = query.toJson()
        val call = api.sendGraphQl(json)
        call.enqueue(LocationCallback(onFailure, onSuccess))
    }

    /**
     * On a cache hit, onSuccess runs before loadSchool returns; otherwise it runs later from the
     * enqueued request.
     */
    fun loadSchool(identifier: String, onSuccess: (School) -> Unit, onFailure: (String) -> Unit) {
        // check for it in the cache first
        val cacheManager = CacheManager(CacheFolder.SCHOOL_PROFILE)
        if (cacheManager.isStorageAvailable()) {
            val doc = cacheManager.readCacheObject(identifier)
            if (doc is CacheObject) {
                val data = doc.dataAsJsonObject
                if (data != null) {
                    val school = School(data)
                    cacheManager.logFileSize(identifier)
                    onSuccess(school)
                    return
                }
            }
        }
        // Reached when storage is unavailable, the read gives no CacheObject, or its data has no
        // JSON object. The same CacheManager is passed on so that the response is cached.
        val query = GraphQueries.schoolProfileQuery(identifier)
        val api = GraphQlService()
        val json = query.toJson()
        val call = api.sendGraphQl(json)
        call.enqueue(SchoolCallback(onFailure, cacheManager, identifier, onSuccess))
    }

    /**
     * The first two entries are school profile queries keyed by identifier and the last two are
     * locality queries keyed by slug. All four are grouped under this object's simple class name.
     */
    fun getSeedSchools(): List<NamedGraphParameters> {
        val parameters = ArrayList<NamedGraphParameters>()
        val group = SchoolLookup::class.java.simpleName
        parameters.add(NamedGraphParameters(group, "49883-primary", GraphQueries.schoolProfileQuery("49883-primary")))
        parameters.add(NamedGraphParameters(group, "49882-secondary", GraphQueries.schoolProfileQuery("49882-secondary")))
        parameters.add(NamedGraphParameters(group, "aranda-primary-school-act-2614-922-primary", GraphQueries.schoolLocationQuery("aranda-primary-school-act-2614-922-primary")))
        parameters.add(NamedGraphParameters(group, "torrens-primary-school-act-2607-3873-primary", GraphQueries.schoolLocationQuery("torrens-primary-school-act-2607-3873-primary")))
        return parameters
    }
}
