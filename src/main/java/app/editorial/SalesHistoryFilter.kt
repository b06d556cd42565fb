/*
 * Holds the search settings for a sales-history request and turns them into a GraphQL query
 * header, a query body and a JSON variables object. The three builders must agree:
 * buildQueryHeader declares a variable only under the same conditions that make buildHistoryQuery
 * use it and toJsonVariables send it. Beds, baths and parking hold option strings such as "3+" or
 * "2", where "+" means a lower bound only and a bare number means an exact count. The index and
 * option helpers serve a picker that switches between exact and minimum lists.
 */
package app.editorial

import au.com.evtevik.model.LocationInfo
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class SalesHistoryFilter(
    private val location: LocationInfo
) {

    /**
     * Starts as the residential list rather than null, so a new filter already counts one active
     * filter and sends property types.
     */
    var features: ArrayList<PropertyTypeOption>? = PropertyTypeOption.FACTORY.getResidentialFeatures()
    var duration = HistoryDuration.ALL
    var sortOrder = SalesSortOrder.SOLDAGEDESC
    var durationYear: String? = null

    var page: Int = 1
    /**
     * Only page changes from outside; pageSize and offset are sent as 50 and 0.
     */
    private var pageSize: Int = 50
    private var offset: Int = 0
    /**
     * Both lists put "Any" at index 0, which is where a null bed, bath or parking value maps.
     */
    private val minOptions: List<String> = listOf("Any", "1+", "2+", "3+", "4+", "5+")
    private val exactOptions: List<String> = listOf("Any", "1", "2", "3", "4", "5")
    var bedsExact = false
    var bathsExact = false
    var parkingExact = false
    var beds: String? = null
    /** The bedroom option under the name that the research samples set; the same value as beds. */
    var bedroom: String?
        get() = beds
        set(value) { beds = value }
    var baths: String? = null
    var parking: String? = null

    fun getBathsOptions(): List<String> {
        return if(bathsExact) exactOptions else minOptions
    }

    fun getBedsOptions(): List<String> {
        return if(bedsExact) exactOptions else minOptions
    }

    fun getParkingOptions(): List<String> {
        return if(parkingExact) exactOptions else minOptions
    }

    /**
     * Counts beds, baths, parking and property types, each set value adding one. With default
     * values the result is 1.
     */
    fun countActiveFilters(): Int {

        var count = 0
        if(beds != null) count++
        if(baths != null) count++
        if(parking != null) count++
        if(features != null) count++

        return count
    }

    /**
     * Looks up the current value in whichever list the exact flag selects. For example, baths "2+"
     * gives 2 in the minimum list but -1 once bathsExact is true, because "2+" is not in the exact
     * list.
     */
    fun indexOfBaths(): Int {
        var index = 0
        for(option in getBathsOptions()) {
            if(option == baths ?: "Any") {
                return index
            }
            index++
        }
        return -1
    }

    fun indexOfBeds(): Int {
        var index = 0
        for(option in getBedsOptions()) {
            if(option == beds ?: "Any") {
                return index
            }
            index++
        }
        return -1
    }

    fun indexOfParking(): Int {
        var index = 0
        for(option in getParkingOptions()) {
            if(option == parking ?: "Any") {
                return index
            }
            index++
        }
        return -1
    }

    /**
     * The filters block is added only when hasAnyFilter is true. Sort and pagination are always
     * added, and duration is added only when it is not ALL.
     */
    fun buildHistoryQuery(): String {

        var query: String

        if(hasAnyFilter()) {
            query = "historyForLocality(locality: { id: \$identifier, type: \$type }  "
            query += "filters: { "

            if(beds != null) {
                // "3+" gives beds with only a lower bound of 3. "3" sets both lower and upper
                // bounds to 3, matching exactly three beds.
                if(beds?.contains("+") == true) {
                    query += "beds: { lower: \$beds } "
                }
                else {
                    query += "beds: { lower: \$beds, upper: \$beds } "
                }
            }

            if(baths != null) {
                if(baths?.contains("+") == true) {
                    query += "baths: { lower: \$baths } "
                }
                else {
                    query += "baths: { lower: \$baths, upper: \$baths } "
                }
            }

            if(parking != null) {
                if(parking?.contains("+") == true) {
                    query += "parks: { lower: \$parking } "
                }
                else {
                    query += "parks: { lower: \$parking, upper: \$parking } "
                }
            }

            if(features != null) {
                query += "propertyTypes: \$propertyTypes "
            }

            query += "} "
        }
        else {
            query = "historyForLocality(locality: { id: \$identifier, type: \$type }  "
        }

        query += "sort: { type: \$sortType, order: \$sortOrder} "

        // Must use the same condition as buildQueryHeader, which declares the duration variables.
        if(duration != HistoryDuration.ALL) {
            query += " duration: { unit: \$durationUnit, duration:\$durationInt } "
        }

        query += "pagination:{pageSize: \$pageSize , page: \$page, offset: \$offset} "
        query += ")"

        return query
    }

    fun hasAnyFilter(): Boolean {
        if(beds != null) return true
        if(baths != null) return true
        if(parking != null) return true
        if(features != null) return true
        return false
    }

    /**
     * Declares each variable under the same condition that makes buildHistoryQuery use it. The
     * sort variables are always declared because the body always sorts.
     */
    fun buildQueryHeader(): String {
        var query = "query getSalesHistory("
        query += "\$identifier: ID, \$type: LocalityType, "
        if(beds != null) query += "\$beds: Int, "
        if(baths != null) query += "\$baths: Int, "
        if(parking != null) query += "\$parking: Int, "
        if(features != null) query += "\$propertyTypes: [PropertyType!], "
        query += "\$sortType: HistorySortType!, "
        query += "\$sortOrder: SortOrder!, "
        if(duration != HistoryDuration.ALL) {
            query += "\$durationUnit: DurationType!, "
            query += "\$durationInt: Int, "
        }
        query += "\$pageSize: Int, "
        query += "\$page: Int, "
        query += "\$offset: Int, "
        query += ")"
        return query
    }

    /**
     * Fills the values for the variables declared by buildQueryHeader. With defaults it sends the
     * location, the residential type names, SOLD_AGE and DESC, page size 50, page 1 and offset 0.
     */
    fun toJsonVariables(): JsonObject {

        val jsonRequest = JsonObject()

        jsonRequest.addProperty("identifier", location.identifier)
        // A location with no type is sent as a DIVISION locality.
        jsonRequest.addProperty("type", location.locationType?.name ?: "DIVISION")

        // Removes "+" and parses the rest, so "3+" is sent as 3. The value must be null, not
        // "Any", because toInt throws NumberFormatException on non-numeric text.
        beds?.let {
            jsonRequest.addProperty("beds", it.replace("+", "", ignoreCase = true).toInt())
        }

        baths?.let {
            jsonRequest.addProperty("baths", it.replace("+", "", ignoreCase = true).toInt())
        }

        parking?.let {
            jsonRequest.addProperty("parking", it.replace("+", "", ignoreCase = true).toInt())
        }

        // Flattens every selected option into its type names, so "House" plus "Land" sends
        // ["HOUSE", "LAND"].
        features?.let {
            val typeArray = JsonArray()
            for(item in it) {
                for(type in item.types) {
                    typeArray.add(type.name)
                }
            }
            jsonRequest.add("propertyTypes", typeArray)
        }

        jsonRequest.addProperty("sortType", sortOrder.input)
        jsonRequest.addProperty("sortOrder", sortOrder.order)

        if(duration != HistoryDuration.ALL) {
            jsonRequest.addProperty("durationUnit", duration.type)
            // YEAR has no duration number, so this sends 0 unless durationYear replaces it below.
            jsonRequest.addProperty("durationInt", duration.duration ?: 0)
        }

        // A specific year overrides the duration value
        if(duration == HistoryDuration.YEAR) {
            // durationYear must hold digits only, or toInt throws.
            durationYear?.let {
                jsonRequest.addProperty("durationInt", it.toInt())
            }
        }

        jsonRequest.addProperty("pageSize", pageSize)
        jsonRequest.addProperty("page", page)
        jsonRequest.addProperty("offset", offset)

        return jsonRequest
    }

    /**
     * type is the value sent as durationUnit and duration the count sent as durationInt. ALL sends
     * neither, and YEAR relies on durationYear.
     */
    enum class HistoryDuration(val title: String, val type: String, val duration: Int?) {
        ALL("All sales", "ALL", null),
        WEEKS8("Past 8 weeks' sales", "WEEKS", 8),
        MONTHS6("Past 6 months' sales", "MONTHS", 6),
        YEARS1("Past 1 years' sales", "YEARS", 1),
        YEARS3("Past 3 years' sales", "YEARS", 3),
        YEAR("Select specific year", "SPECIFIC_YEAR", null);
    }

    /**
     * input is sent as sortType and order as sortOrder.
     */
    enum class SalesSortOrder(val title: String, val input: String, val order: String) {
        PRICEASC("Price (Low - High)", "PRICE", "ASC"),
        PRICEDESC("Price (High - Low)", "PRICE", "DESC"),
        SOLDAGEASC("Sold age (Oldest - Newest)", "SOLD_AGE","ASC"),
        SOLDAGEDESC("Sold age (Newest - Oldest)", "SOLD_AGE", "DESC");
    }

    /**
     * Options are matched by title1: toggling an option already in the list removes it, and
     * toggling one that is not in the list adds it.
     */
    fun toggleFeature(feature: PropertyTypeOption) {

        // Selecting "Any" clears the property type filter
        if(feature.title1 == "Any") {
            features = null
            return
        }

        // When features is not null this is the same list object, so the add or remove changes
        // features in place.
        val workingList = features ?: arrayListOf()
        val existingIndex = workingList.indexOfFirst { it.title1 == feature.title1 }
        if(existingIndex >= 0) {
            workingList.removeAt(existingIndex)
        }
        else {
            workingList.add(feature)
        }

        features = workingList

        // An empty selection becomes null, which means no property-type filter and which
        // hasAnyFilter and isFeatureSelected treat as "Any".
        if(features?.isEmpty() == true) {
            features = null
        }
        else {
            features?.also { list ->
                val anyIndex = list.indexOfFirst { it.title1 == "Any" }
                // Removes an "Any" entry that came in with the list, since "Any" cannot sit
                // alongside specific types.
                if(anyIndex in 0..<list.size) {
                    list.removeAt(anyIndex)
                }
            }
        }
    }

    /**
     * "Any" counts as selected only while features is null. Other options are selected when an
     * entry with the same title1 is in the list.
     */
    fun isFeatureSelected(type: PropertyTypeOption): Boolean {
        if(type.title1 == "Any" && features == null) {
            return true
        }
        return features?.find { it.title1 == type.title1 } != null
    }
}
