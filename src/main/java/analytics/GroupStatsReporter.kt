/*
 * Reports a property advert view as a group-stats GraphQL mutation. reportAdvertView builds the
 * request body with buildPayload, notes the send in the local analytics log outside production,
 * and enqueues the request. GroupStatsCallback then logs failures and, outside production, logs
 * the returned data. Production mode also decides whether the server is asked to validate and
 * whether a client id is attached.
 */
package analytics

import analytics2.AnalyticsEvent
import analytics2.AnalyticsLogger
import analytics2.AnalyticsProvider
import analytics2.HitType
import app.api.DefaultGraphQlService
import app.database.EvteVikDao
import app.logging.ErrorLogger
import au.com.evtevik.AppContext
import au.com.evtevik.model.PropertyDetail
import com.google.gson.JsonObject
import org.joda.time.DateTime
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GroupStatsReporter {

    fun track(detail: PropertyDetail, isEarlyAccess: Boolean) = reportAdvertView(detail, isEarlyAccess)

    fun reportAdvertView(detail: PropertyDetail, isEarlyAccess: Boolean) {
        // A listing without an id is not reported at all.
        val listingId = detail.listingId ?: return
        val query = buildPayload(detail, isEarlyAccess)

        val context = AppContext.getInstance()
        if (!AppContext.isProduction()) {
            val logger = AnalyticsLogger(context)
            logger.appendEntry(AnalyticsEvent().setTimestamp(DateTime.now())
                    .setDestination(AnalyticsProvider.GROUPSTATS)
                    .setHitType(HitType.METRIC)
                    .setGroupStats("AdvertView", "Sending ${listingId}"))
        }

        DefaultGraphQlService().sendGraphQl(query).enqueue(GroupStatsCallback(context, "AdvertView", listingId))
    }

    class GroupStatsCallback(private val context: AppContext?, private val eventType: String, private val listingId: String) : Callback<JsonObject> {

        /**
         * A null body covers both an empty reply and an unsuccessful HTTP status, since Retrofit
         * gives no body for the latter. Both are logged as errors.
         */
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            val body = response.body()
            if (body == null) {
                ErrorLogger.log(Throwable("Group stats query failed"))
            } else {
                val json = body.asJsonObject
                if (!json.isJsonNull) {
                    val data = json.get("data")
                    // Replies whose data field is missing or not an object are ignored silently.
                    // In production, a good reply also leads to nothing further.
                    if (data != null && data.isJsonObject) {

                        val jsonObject = data.asJsonObject

                        if (!AppContext.isProduction()) {
                            val logger = AnalyticsLogger(context)
                            logger.appendEntry(AnalyticsEvent().setTimestamp(DateTime.now())
                                    .setDestination(AnalyticsProvider.GROUPSTATS)
                                    .setHitType(HitType.METRIC)
                                    .setGroupStats(eventType, "Sending $listingId $jsonObject"))
                        }
                    }
                }
            }
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            ErrorLogger.log(t)
        }

    }


    companion object {
        private val eventVersion = "^2.1.0"
        /**
         * Returns a complete GraphQL request: the query text plus variables that hold the stat
         * input and the validate flag, which is true outside production.
         */
        fun buildPayload(detail: PropertyDetail, isEarlyAccess: Boolean): JsonObject {
            val isProduction = AppContext.isProduction()

            val enableTesting = !isProduction
            val agencyIds = ArrayList<String>()
            val agentIds = ArrayList<String>()
            // Agent ids are gathered from every agency, skipping empty ones, and agency ids skip
            // nulls. Agency x with agents a1 and an empty id, plus an agency without an id that
            // has agent a2, gives AgentId a1,a2 and AgencyId x.
            for (agency in detail.agencies) {
                for (agent in agency.agents) {
                    if (agent.agentId.isNotEmpty()) {
                        agentIds.add(agent.agentId)
                    }
                }
                val agencyId = agency.agencyId
                if (agencyId != null) {
                    agencyIds.add(agencyId)
                }
            }

            val metadata = JsonObject()
            metadata.addProperty("TeamName", "Nestview - App")
            // A listing without an id gets -1 here. reportAdvertView never reaches this case, but
            // other callers of buildPayload can.
            metadata.addProperty("SourceEntityId", detail.listingId?.toInt() ?: -1)
            metadata.addProperty("SourceEntityType", "Listing")

            metadata.addProperty("MembershipType", if (AppPreferences.getInstance(AppContext.getInstance()).isLoggedIn()) "member" else "visitor")

            val user = AppPreferences.getInstance(AppContext.getInstance()).user
            // A user id of 0 is included; only a missing user or a negative id leaves UserId out.
            if (user != null && user.userId > -1) {
                metadata.addProperty("UserId", user.userId)
            }

            // Only the first auction is checked, and a listing with no auctions gives None.
            val auction = if (detail.auctions.size > 0) detail.auctions[0] else null
            metadata.addProperty("OnlineAuctionAvailable", if (auction != null && auction.hasOnlineAuction) "Other" else "None")
            metadata.addProperty("AgentId", agentIds.joinToString(","))
            metadata.addProperty("AgencyId", agencyIds.joinToString(","))
            metadata.addProperty("UserHasShortlisted", EvteVikDao.getInstance(AppContext.getInstance()).isFavorite(detail.listingId))
            metadata.addProperty("InspectionsCount", detail.inspections.size)
            metadata.addProperty("PreMarketStatus", (if (isEarlyAccess) "Yes" else "No"))
            metadata.addProperty("ClientVersion", AppContext.getInstance().appVersion)
            // The address is added only for early-access listings, and is empty when the listing
            // has none.
            if (isEarlyAccess) {
                val address = detail.address?.formattedFull ?: ""
                metadata.addProperty("PreMarketAddress", address)
            }

            val utmMetaData: JsonObject? = detail.utmMetaData(true)
            if (utmMetaData != null) {
                metadata.add("UTMMetaData", utmMetaData)
            }

            val input = JsonObject()
            input.addProperty("userToken", AppPreferences.getInstance(AppContext.getInstance()).installUuid)
            input.addProperty("platform", "Android")
            input.addProperty("eventVersion", eventVersion)
            if (isProduction) {
                // The client id is read from tracker settings and is sent only in production.
                input.addProperty("gaClientId", AppContext.getInstance().trackerSettings.get("&cid"))
            }

            input.addProperty("eventType", "AdvertView")
            input.addProperty("eventSource", "PropertyDetails")
            input.addProperty("eventProvider", "nestview-app")
            input.addProperty("eventCategory", "view")
            input.addProperty("eventBrand", "Nestview")
            // The metadata is added as one serialized JSON string rather than as a nested object.
            input.addProperty("additionalMetadata", metadata.toString())

            val variables = JsonObject()
            variables.add("input", input)
            variables.addProperty("validate", enableTesting)

            val json = JsonObject()
            // The escaped dollar signs produce the literal $input and $validate GraphQL variables,
            // which the variables object fills.
            json.addProperty("query", "\n mutation SendGroupStats(\$input: GroupStatsStat!, \$validate: Boolean) {\n    postStat(groupStats: \$input, validate: \$validate) \n  }")
            json.add("variables", variables)


            return json
        }
    }
}
