/*
 * Gson reply body; streets starts empty, so a reply without that key yields no streets.
 */
package address.scanner

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

class StreetsResponse {
    @SerializedName("streets")
    val streets = JsonArray()
}
