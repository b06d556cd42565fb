/*
 * Resets the search when a() is invoked: hides the area overlay, clears the location and
 * drawn-area filters, and reruns the search on the fragment's view model.
 */
package au.com.evtevik.activity

import android.view.View
import au.com.evtevik.activity.search.MapSearchFragment

class SearchClearCallback(
    private val searchFragment: SearchFragment,
    private val mapSearchFragment: MapSearchFragment
) : C8.c_2.a_2 {
    
    override fun a() {
        searchFragment.resetRequested()
        searchFragment.peekBinding().searchAreaOverlay.visibility = View.GONE
        
        val searchParameters = searchFragment.searchParameters
        searchParameters.clearLocations()
        searchParameters.clearDrawCoordinates()
        
        // visibleBounds is replaced only when the map fragment has a map; otherwise the earlier
        // value stays.
        mapSearchFragment.googleMap?.let { googleMap ->
            searchParameters.visibleBounds = googleMap.i().b().B
        }

        // The cleared parameters are written back to the fragment before the search runs with
        // them.
        searchFragment.setSearchParameters(searchParameters)
        
        searchFragment.setLocationIcon(true)
        val viewModel = searchFragment.peekViewModel()
        viewModel.search(searchParameters)
    }
    
    override fun onCancel() {
        // Do nothing
    }
}
