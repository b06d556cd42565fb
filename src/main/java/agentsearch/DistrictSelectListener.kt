/*
 * Receives the district a user taps in DistrictListAdapter.
 */
package agentsearch

import au.com.evtevik.model.LocationInfo

interface DistrictSelectListener {
    fun onDistrictSelected(district: LocationInfo)
}
