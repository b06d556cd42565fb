/*
 * Receives the region a user taps in RegionListAdapter.
 */
package agentsearch

import au.com.evtevik.model.LocationInfo

interface RegionSelectListener {
    fun onRegionSelected(region: LocationInfo)
}
