/*
 * Holds a page number and a page size and writes them into a Gson JsonObject under "page" and
 * "pageSize".
 */
package agentsearch

import com.google.gson.JsonObject

data class ProfilePaginationInput(val page: Int, val pageSize: Int) {
    fun toJsonObject(): JsonObject {
        val json = JsonObject()

        json.addProperty("page", page)
        json.addProperty("pageSize", pageSize)

        return json
    }
}
