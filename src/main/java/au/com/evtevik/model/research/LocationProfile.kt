/*
 * Holds the research profile of one locality: its identity fields, counts, statistics, geometry
 * and lists of agents, agencies, listings, articles, school catchments, nearby suburbs and
 * streets. A profile is filled in one of three ways: the JsonObject constructor parses a full
 * response, the Parcel constructor restores a copy written by writeToParcel, and
 * CREATOR.parseActiveAgentsAgencies builds a partial profile holding only the name and the agent
 * and agency rollups. Every list field starts empty and is only appended to, so a key missing from
 * the input leaves its list empty. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package au.com.evtevik.model.research

import app.editorial.Article
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.Boundary
import au.com.evtevik.model.Listing
import au.com.evtevik.model.ListingHelper
import au.com.evtevik.model.LocalityStatistics
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.ProfileStats
import au.com.evtevik.model.SchoolCatchment

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Open Parcelable model whose no-argument constructor leaves every field at its default; the other
 * constructors delegate to it before filling fields.
 */
open class LocationProfile : Parcelable{
    /**
     * Defaults to DIVISION and is replaced only when the JSON "type" value maps to a known
     * LocalityType.
     */
    var type: LocalityType = LocalityType.DIVISION
    /**
     * The lists are created non-null at construction, so parsing and readTypedList can add to them
     * directly and callers never see null.
     */
    var agents: ArrayList<Agent> = arrayListOf()
    var agencies: ArrayList<Agency> = arrayListOf()
    var listingsRent: ArrayList<Listing> = arrayListOf()
    var listingsSale: ArrayList<Listing> = arrayListOf()
    var articles: ArrayList<Article> = arrayListOf()
    var schoolCatchmentList: ArrayList<SchoolCatchment> = arrayListOf()
    var surroundingSuburbList: ArrayList<LocationInfo> = arrayListOf()
    var streetsList: ArrayList<LocationInfo> = arrayListOf()

    var identifier: String? = null
    var name: String? = null
    var slug: String? = null
    var state: String? = null
    /**
     * Each total is read from a rollup's own "total" field, separately from the "nodes" array, so
     * agentsTotal need not equal agents.size.
     */
    var agenciesTotal: Int = 0
    var agentsTotal: Int = 0
    var historyCount: Int = 0
    var localityStatistics: LocalityStatistics? = null
    var boundary: Boundary? = null
    var centroid: LatLng? = null
    var alias: LocalityAlias? = null
    var locationInfo: LocationInfo? = null

    /**
     * Reads values in the same sequence writeToParcel writes them; reordering either side without
     * the other makes later reads land on the wrong values.
     */
    constructor(parcel: Parcel) : this() {
        identifier = parcel.readString()
        name = parcel.readString()
        slug = parcel.readString()
        state = parcel.readString()

        // readTypedList fills the list already held by the field, which exists because this
        // constructor delegates to this() first.
        parcel.readTypedList(agents, Agent.CREATOR)
        parcel.readTypedList(agencies, Agency.CREATOR)
        parcel.readTypedList(listingsRent, Listing.CREATOR)
        parcel.readTypedList(listingsSale, Listing.CREATOR)
        agenciesTotal = parcel.readInt()
        agentsTotal = parcel.readInt()
        historyCount = parcel.readInt()
        localityStatistics = parcel.readParcelable(LocalityStatistics::class.java.classLoader)
        // writeToParcel always writes the non-null type, so the cast to non-null LocalityType
        // holds for parcels produced by this class.
        type = parcel.readSerializable() as LocalityType
        parcel.readTypedList(articles, Article.CREATOR)
        parcel.readTypedList(schoolCatchmentList, SchoolCatchment.CREATOR)

        boundary = parcel.readParcelable(Boundary::class.java.classLoader)
        centroid = parcel.readParcelable(LatLng::class.java.classLoader)

        parcel.readTypedList(surroundingSuburbList, LocationInfo.CREATOR)
        parcel.readTypedList(streetsList, LocationInfo.CREATOR)

        alias = parcel.readParcelable(LocalityAlias::class.java.classLoader)
        locationInfo = parcel.readParcelable(LocationInfo::class.java.classLoader)
    }

    /**
     * Leaves all fields at their declared defaults; the Parcel and JSON constructors and
     * parseActiveAgentsAgencies build on this empty state.
     */
    constructor() {

    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order here defines the parcel layout that the Parcel constructor reads back field by
     * field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(name)
        parcel.writeString(slug)
        parcel.writeString(state)
        parcel.writeTypedList(agents)
        parcel.writeTypedList(agencies)
        parcel.writeTypedList(listingsRent)
        parcel.writeTypedList(listingsSale)

        parcel.writeInt(agenciesTotal)
        parcel.writeInt(agentsTotal)
        parcel.writeInt(historyCount)
        parcel.writeParcelable(localityStatistics, flags)
        parcel.writeSerializable(type)
        parcel.writeTypedList(articles)
        parcel.writeTypedList(schoolCatchmentList)

        parcel.writeParcelable(boundary, flags)
        parcel.writeParcelable(centroid, flags)

        parcel.writeTypedList(surroundingSuburbList)
        parcel.writeTypedList(streetsList)

        parcel.writeParcelable(alias, flags)
        parcel.writeParcelable(locationInfo, flags)
    }

    /**
     * Parses a locality JSON object; every key is optional and a missing key keeps the field
     * default. Nested values read with asJsonObject, asInt or asString must have the matching JSON
     * shape when present, otherwise Gson throws and construction fails.
     */
    constructor(jsonObject: JsonObject) : this() {
        // A numeric id is accepted too, since asString on a number primitive returns its text,
        // e.g. 123 becomes "123".
        if (jsonObject.get("id")?.isJsonPrimitive == true) {
            this.identifier = jsonObject.get("id").asString
        }

        if (jsonObject.get("type")?.isJsonPrimitive == true) {
            // When the lookup returns null for an unrecognised string, type keeps its current
            // value.
            LocalityType.getLocationTypeFromString(jsonObject.get("type").asString)?.let {
                this.type = it
            }
        }

        if (jsonObject.get("name")?.isJsonPrimitive == true) {
            this.name  = jsonObject.get("name").asString
        }

        if (jsonObject.get("slug") != null &&  jsonObject.get("slug").isJsonPrimitive == true){
            this.slug = jsonObject.get("slug").asString
        }

        // State abbreviation
        if (jsonObject.get("state") != null){
            // "state" is expected to be an object, and only its "abbreviation" is kept.
            val state = jsonObject.get("state").asJsonObject
            if (state.get("abbreviation") != null){
                this.state = state.get("abbreviation").asString
            }
        }

        // Locality history count
        if (jsonObject.get("history") != null){
            // Only the "total" inside "history" is read; it sets historyCount.
            val history = jsonObject.get("history").asJsonObject
            if (history.get("total") != null){
                historyCount = history.get("total").asInt
            }
        }

        // Alias
        if (jsonObject.get("alias") != null && jsonObject.get("alias").isJsonNull == false) {
            val alias = jsonObject.get("alias").asJsonObject
            this.alias = LocalityAlias(alias)
        }

        // Statistics
        if (jsonObject.get("statistics") != null && jsonObject.get("statistics").isJsonNull == false) {
            val statistics = jsonObject.get("statistics").asJsonObject
            this.localityStatistics = LocalityStatistics(statistics)
        }

        // surroundingSuburbs
        if (jsonObject.get("surroundingSuburbs") != null){
            val surroundingSuburbs = jsonObject.get("surroundingSuburbs")
            // The check isJsonArray != false is equivalent to isJsonArray being true; non-array
            // values are ignored.
            if (surroundingSuburbs != null && surroundingSuburbs.isJsonArray != false) {
                val surroundingSuburbsJsonArray = surroundingSuburbs.asJsonArray!!

                for (surroundingSuburbJsonElement: JsonElement? in surroundingSuburbsJsonArray){
                    val surroundingSuburbJsonObject = surroundingSuburbJsonElement?.asJsonObject
                    val surroundingSuburb = surroundingSuburbJsonObject?.let {
                        // Gson maps each suburb object onto LocationInfo by field name; null array
                        // elements are skipped through the safe calls.
                        Gson().fromJson(it, LocationInfo::class.java)
                    }
                    surroundingSuburb?.let { surroundingSuburbList.add(it) }
                }
            }
        }

        // Optional keyed nodes may arrive either directly on the object or under division.
        val keyedRoot = jsonObject.get("division")?.takeIf { !it.isJsonNull }?.asJsonObject ?: JsonObject()

        // The first matching branch wins, so when both the top level and division carry "streets",
        // only the top-level list is parsed.
        when {
            jsonObject.get("streets") != null -> parseStreets(jsonObject)
            keyedRoot.has("streets") -> parseStreets(keyedRoot)
        }

        // Same precedence as streets: a top-level "activeAgents" hides one under division, and
        // null means neither exists.
        val activeAgentsRoot = when {
            jsonObject.has("activeAgents") -> jsonObject
            keyedRoot.has("activeAgents") -> keyedRoot
            else -> null
        }

        if (activeAgentsRoot?.get("activeAgents") != null){
            val rollup = activeAgentsRoot.get("activeAgents").asJsonObject

            if (rollup.get("total") != null){
                agentsTotal = rollup.get("total").asInt
            }

            // Pick nodes
            val nodes = rollup.get("nodes")

            if (nodes != null && nodes.isJsonArray != false) {
                val nodesJsonArray = nodes.asJsonArray!!

                for (nodeJsonElement: JsonElement? in nodesJsonArray){
                    val nodeJsonObject = nodeJsonElement?.asJsonObject

                    // Agent
                    val agentJsonObject = nodeJsonObject?.get("agent")?.asJsonObject!!
                    val agent = Agent(agentJsonObject, null)

                    // Stats
                    val statsJsonObject = nodeJsonObject.get("stats")?.asJsonObject!!
                    // totalStats gets an empty location list, while locationStats is tied to this
                    // locality alone.
                    agent.totalStats = ProfileStats(statsJsonObject, ArrayList<LocationInfo>())
                    // identifier, name and type were parsed earlier in this constructor, so the
                    // single LocationInfo here already carries them; absent id or name become
                    // empty strings.
                    agent.locationStats = ProfileStats(statsJsonObject, arrayListOf(LocationInfo(identifier ?: "", name ?: "", type)))

                    // Add to array
                    this.agents.add(agent)
                }
            }
        }

        // Mirrors the agent rollup, but agencies receive only totalStats and no per-locality
        // stats.
        val activeAgenciesRoot = when {
            jsonObject.has("activeAgencies") -> jsonObject
            keyedRoot.has("activeAgencies") -> keyedRoot
            else -> null
        }

        if (activeAgenciesRoot?.get("activeAgencies") != null){
            val rollup = activeAgenciesRoot.get("activeAgencies").asJsonObject

            if (rollup.get("total") != null){
                agenciesTotal = rollup.get("total").asInt
            }

            // Pick nodes
            val nodes = rollup.get("nodes")

            if (nodes != null && nodes.isJsonArray != false) {
                val nodesJsonArray = nodes.asJsonArray!!

                for (nodeJsonElement: JsonElement? in nodesJsonArray){
                    val nodeJsonObject = nodeJsonElement?.asJsonObject

                    // Agency
                    val agencyJsonObject = nodeJsonObject?.get("agency")?.asJsonObject!!
                    val agency = Agency(agencyJsonObject)

                    // Stats
                    val statsJsonObject = nodeJsonObject.get("stats")?.asJsonObject!!
                    agency.totalStats = ProfileStats(statsJsonObject, ArrayList<LocationInfo>())

                    // Add to array
                    this.agencies.add(agency)
                }
            }
        }

        // articles
        if (jsonObject.get("articles") != null) {
            val articles = jsonObject.get("articles")
            if (articles != null && articles.isJsonArray != false) {
                val articlesJsonArray = articles.asJsonArray!!

                for (articleJsonElement: JsonElement? in articlesJsonArray) {
                    val articleJsonObject = articleJsonElement?.asJsonObject
                    // Each article element must be a non-null object, otherwise !! throws.
                    this.articles.add(Article(articleJsonObject!!))
                }
            }
        }

        // Center coordinates
        if (jsonObject.get("centroid")?.isJsonObject == true) {
            val coordinatesJsonObject = jsonObject.get("centroid").asJsonObject
            var latitude = 0.0
            if (coordinatesJsonObject.get("latitude")?.isJsonPrimitive == true) {
                latitude = coordinatesJsonObject.get("latitude").asDouble
            }

            var longitude = 0.0
            if (coordinatesJsonObject.get("longitude")?.isJsonPrimitive == true) {
                longitude = coordinatesJsonObject.get("longitude").asDouble
            }

            this.centroid = LatLng(latitude, longitude)
        }

        // Boundary
        if (jsonObject.get("boundary") != null && jsonObject.get("boundary").isJsonNull == false) {
            val boundary = jsonObject.get("boundary").asJsonObject
            this.boundary = Boundary(boundary)
        }

        // Schools and catchments
        val schoolCatchmentRoot = when {
            jsonObject.has("schools") -> jsonObject
            keyedRoot.has("schools") -> keyedRoot
            else -> JsonObject()
        }

        if (schoolCatchmentRoot.get("schools") != null) {
            val schools = schoolCatchmentRoot.get("schools")
            if (schools != null && schools.isJsonArray != false) {
                val schoolsJsonArray = schools.asJsonArray!!

                for (schoolJsonElement: JsonElement? in schoolsJsonArray) {
                    // Each school element must be a non-null object carrying a "catchments" key,
                    // otherwise !! throws.
                    val schoolJsonObject = schoolJsonElement!!.asJsonObject
                    if (schoolJsonObject.isJsonNull == false) {
                        val catchments = schoolJsonObject.get("catchments")!!
                       // A JSON null catchments value skips the school; an array adds one
                       // SchoolCatchment per catchment, each paired with its school object, so a
                       // school with three catchments adds three entries.
                       if (catchments.isJsonNull == false) {

                           val catchmentsJsonArray = catchments.asJsonArray!!
                           for (catchmentJsonElement: JsonElement? in catchmentsJsonArray) {
                               val catchmentJsonObject = catchmentJsonElement?.asJsonObject
                               this.schoolCatchmentList.add(SchoolCatchment(catchmentJsonObject!!, schoolJsonObject))
                           }
                        }
                    }
                }
            }
        }

        // Sales
        if (jsonObject.get("sales") != null) {
            val sales = jsonObject.get("sales")
            if (sales != null && sales.isJsonArray != false) {
                val salesJsonArray = sales.asJsonArray!!

                for (saleJsonElement: JsonElement? in salesJsonArray) {
                    val saleJsonObject = saleJsonElement?.asJsonObject
                    // Sale listings are converted by ListingHelper from the graph JSON shape; null
                    // elements throw through !!.
                    this.listingsSale.add(ListingHelper.getListingFromGraphJsonObject(saleJsonObject!!))
                }
            }
        }

        // Rentals
        if (jsonObject.get("rentals") != null) {
            val rentals = jsonObject.get("rentals")
            if (rentals != null && rentals.isJsonArray != false) {
                val rentalsJsonArray = rentals.asJsonArray!!

                for (rentalJsonElement: JsonElement? in rentalsJsonArray) {
                    val rentalJsonObject = rentalJsonElement?.asJsonObject
                    // Rentals use the same converter as sales but go into listingsRent.
                    this.listingsRent.add(ListingHelper.getListingFromGraphJsonObject(rentalJsonObject!!))
                }
            }
        }

        // Built last so it reflects the final identifier, name and type, with empty strings
        // standing in for a missing id or name.
        locationInfo = LocationInfo(identifier ?: "", name ?: "", type)
    }

    /**
     * Called only after the caller confirmed a "streets" key on the given object; asJsonArray
     * throws if that value is not an array.
     */
    private fun parseStreets(streetJsonObject :JsonObject) {
        val streets = streetJsonObject.get("streets").asJsonArray
        if (streets != null && streets.isJsonArray != false) {
            val streetJsonArray = streets.asJsonArray!!

            for (streetElement: JsonElement? in streetJsonArray) {
                val streetJsonObject = streetElement?.asJsonObject
                val street = streetJsonObject?.let {
                    // Each street object is mapped onto LocationInfo by Gson in the same way as
                    // surrounding suburbs.
                    Gson().fromJson(it, LocationInfo::class.java)
                }

                street?.let { streetsList.add(it) }
            }
        }
    }

    /**
     * The companion object serves as the Parcelable CREATOR, so it also hosts the partial JSON
     * parser below.
     */
    companion object CREATOR : Parcelable.Creator<LocationProfile> {
        override fun createFromParcel(parcel: Parcel): LocationProfile {
            return LocationProfile(parcel)
        }

        override fun newArray(size: Int): Array<LocationProfile?> {
            return arrayOfNulls(size)
        }

        /**
         * Builds a profile holding only name, agentsTotal, agenciesTotal, agents and agencies; all
         * other fields keep their defaults. The name is taken only from the division object, never
         * from the top level.
         */
        fun parseActiveAgentsAgencies(jsonObject: JsonObject): LocationProfile {
            val profile = LocationProfile()

            val divisionRoot = jsonObject.get("division")
                ?.takeIf { !it.isJsonNull }
                ?.asJsonObject
                ?: JsonObject()

            divisionRoot.get("name")?.takeIf { !it.isJsonNull }?.let {
                profile.name = it.asString
            }

                // A top-level "activeAgents" is preferred over one nested in division, the same
                // precedence the JSON constructor uses.
                val activeAgentsRoot = when {
                    jsonObject.has("activeAgents") -> jsonObject
                    divisionRoot.has("activeAgents") -> divisionRoot
                    else -> null
                }

                if (activeAgentsRoot?.get("activeAgents") != null) {
                    val rollup = activeAgentsRoot.get("activeAgents").asJsonObject

                    if (rollup.get("total") != null) {
                        profile.agentsTotal = rollup.get("total").asInt
                    }

                    val nodes = rollup.get("nodes")
                    if (nodes != null && nodes.isJsonArray != false) {
                        val nodesJsonArray = nodes.asJsonArray!!

                        for (nodeJsonElement: JsonElement? in nodesJsonArray) {
                            val nodeJsonObject = nodeJsonElement?.asJsonObject

                            val agentJsonObject = nodeJsonObject?.get("agent")?.asJsonObject!!
                            val agent = Agent(agentJsonObject, null)

                            // Agents here get totalStats only; locationStats stays unset because
                            // this profile has no identifier to tie it to.
                            val statsJsonObject = nodeJsonObject.get("stats")?.asJsonObject!!
                            agent.totalStats = ProfileStats(statsJsonObject, ArrayList<LocationInfo>())

                            profile.agents.add(agent)
                        }
                    }
                }

                // Falls back to an empty JsonObject, so the get below returns null instead of
                // needing a safe call.
                val activeAgenciesRoot = when {
                    jsonObject.has("activeAgencies") -> jsonObject
                    divisionRoot.has("activeAgencies") -> divisionRoot
                    else -> JsonObject()
                }

                if (activeAgenciesRoot.get("activeAgencies") != null) {
                    val rollup = activeAgenciesRoot.get("activeAgencies").asJsonObject

                    if (rollup.get("total") != null) {
                        profile.agenciesTotal = rollup.get("total").asInt
                    }

                    val nodes = rollup.get("nodes")
                    if (nodes != null && nodes.isJsonArray != false) {
                        val nodesJsonArray = nodes.asJsonArray!!

                        for (nodeJsonElement: JsonElement? in nodesJsonArray) {
                            val nodeJsonObject = nodeJsonElement?.asJsonObject

                            // As in the JSON constructor, each node must hold "agency" and "stats"
                            // objects or the !! throws and no profile is returned.
                            val agencyJsonObject = nodeJsonObject?.get("agency")?.asJsonObject!!
                            val agency = Agency(agencyJsonObject)

                            val statsJsonObject = nodeJsonObject.get("stats")?.asJsonObject!!
                            agency.totalStats = ProfileStats(statsJsonObject, ArrayList<LocationInfo>())

                            profile.agencies.add(agency)
                        }
                    }
                }

                return profile
            }
        }
}
