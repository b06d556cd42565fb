/*
 * Receives the state a user taps in StateListAdapter.
 */
package agentsearch

import au.com.evtevik.model.LocationInfo

interface StateSelectListener {
    fun onStateSelected(state: LocationInfo)
}
