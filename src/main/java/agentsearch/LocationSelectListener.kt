/*
 * Receives the district or division tapped in DivisionListAdapter.
 */
package agentsearch

import au.com.evtevik.model.LocationInfo

interface LocationSelectListener {
    fun onLocationSelected(location: LocationInfo)
}
