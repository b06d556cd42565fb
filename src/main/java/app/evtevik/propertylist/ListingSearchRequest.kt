/*
 * Builds Gson request bodies for listing searches from a location, a search type and a date
 * choice, and reports the same values as analytics event properties. Both JSON builders share one
 * structure: a localities filter, a listed-date filter, a price-ascending sort and 8 clusters.
 * They differ only in page size and in whether a search type is named. They read the mutable
 * fields at call time, so changes made between calls show up in the next body.
 */
package app.evtevik.propertylist

import analytics.EventPropertiesSource
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.SearchType
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Search request for listings.
 * This includes a SearchType, LocationInfo and date for search.
 */
class ListingSearchRequest(
        var lastSavedLocation: LocationInfo,
        var searchType: SearchType,
        var selectedDate: String?
) : EventPropertiesSource {

    /**
     * Search JSON for the strict new-listings search.
     */
    fun newListingsJson(): JsonObject {

        // Differs from searchJson only in sending searchType "strict-new-listings" and a pageSize
        // of 0.
        val root = JsonObject()
        val filtersJson = JsonObject()
        val resultsJson = JsonObject()

        val localitiesJsonArray = JsonArray()
        // For identifier "391", an extra DISTRICT entry with id "2131" goes ahead of the
        // location's own entry, so the array holds two items. Otherwise it holds one.
        if (lastSavedLocation.identifier == "391") {
            val jsonObject = JsonObject()
            jsonObject.addProperty("type", "DISTRICT")
            jsonObject.addProperty("id", "2131")
            localitiesJsonArray.add(jsonObject)
        }
        val jsonObject = JsonObject()
        // A null locationType is sent as an empty type string.
        jsonObject.addProperty("type", lastSavedLocation.locationType?.name ?: "")
        jsonObject.addProperty("id", lastSavedLocation.identifier)
        localitiesJsonArray.add(jsonObject)

        val dateJsonObject = JsonObject()
        // The three relative choices are sent as the type itself; for example, "TODAY" gives
        // {"type":"TODAY"}. Any other value is sent unchanged as the date of a SPECIFIC_DATE
        // entry. A null selectedDate becomes a JSON null date under Gson's addProperty.
        if (selectedDate == "TODAY" || selectedDate == "YESTERDAY" || selectedDate == "WITHIN_LAST_WEEK") {
            dateJsonObject.addProperty("type", selectedDate)
        } else {
            dateJsonObject.addProperty("type", "SPECIFIC_DATE")
            dateJsonObject.addProperty("date", selectedDate)
        }

        val priceJsonObject = JsonObject()
        priceJsonObject.addProperty("field", "PRICE")
        priceJsonObject.addProperty("order", "ASC")

        filtersJson.add("localities", localitiesJsonArray)
        filtersJson.add("listedDate", dateJsonObject)

        resultsJson.addProperty("clusters", 8)
        root.add("filters", filtersJson)
        root.add("results", resultsJson)
        root.add("sort", priceJsonObject)
        root.addProperty("searchType", "strict-new-listings")
        root.addProperty("pageSize", 0)

        return root
    }

    /**
     * Search JSON for a listings search of up to 300 results.
     */
    fun searchJson(): JsonObject {

        // Builds the same body as newListingsJson, but with no searchType field and a pageSize of
        // 300.
        val root = JsonObject()
        val filtersJson = JsonObject()
        val resultsJson = JsonObject()

        val localitiesJsonArray = JsonArray()
        if (lastSavedLocation.identifier == "391") {
            val jsonObject = JsonObject()
            jsonObject.addProperty("type", "DISTRICT")
            jsonObject.addProperty("id", "2131")
            localitiesJsonArray.add(jsonObject)
        }
        val jsonObject = JsonObject()
        jsonObject.addProperty("type", lastSavedLocation.locationType?.name ?: "")
        jsonObject.addProperty("id", lastSavedLocation.identifier)
        localitiesJsonArray.add(jsonObject)

        val dateJsonObject = JsonObject()
        if (selectedDate == "TODAY" || selectedDate == "YESTERDAY" || selectedDate == "WITHIN_LAST_WEEK") {
            dateJsonObject.addProperty("type", selectedDate)
        } else {
            dateJsonObject.addProperty("type", "SPECIFIC_DATE")
            dateJsonObject.addProperty("date", selectedDate)
        }

        val priceJsonObject = JsonObject()
        priceJsonObject.addProperty("field", "PRICE")
        priceJsonObject.addProperty("order", "ASC")

        filtersJson.add("localities", localitiesJsonArray)
        filtersJson.add("listedDate", dateJsonObject)
        resultsJson.addProperty("clusters", 8)

        root.add("filters", filtersJson)
        root.add("results", resultsJson)
        root.add("sort", priceJsonObject)
        root.addProperty("pageSize", 300)

        return root
    }

    /**
     * A null date is reported as an empty string. Location uses the short name, and type uses the
     * enum name.
     */
    override fun mixPanelEventProperties(): HashMap<String, Any> {
        val params: HashMap<String, Any> = hashMapOf()
        params["date"] = selectedDate ?: ""
        params["location"] = lastSavedLocation.shortName
        params["type"] = searchType.name
        return params
    }
}
