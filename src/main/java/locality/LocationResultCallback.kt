/*
 * Receives a search's merged lookup results, grouped by type.
 */
package locality

import au.com.evtevik.model.LocationInfo

interface LocationResultCallback {
    fun onLocationsFound(streets: ArrayList<LocationInfo>)
}
