/*
 * Contract through which alert code asks its implementer to show or hide loading, supply a
 * fragment manager, hold and open search parameters, provide map marker positions and start
 * editing an alert.
 */
package app.obdavik

import androidx.fragment.app.FragmentManager
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.BaseSearchParameters
import com.google.android.gms.maps.model.LatLng

interface ObdaVikNavigator {
    fun showLoading()

    fun hideLoading()

    fun getSupportFragmentManager(): FragmentManager?

    var searchParameters: SearchParameters?

    fun openSearch(searchParameters: SearchParameters?)

    fun openSearchParameters(baseSearchParameters: BaseSearchParameters?)

    fun getMapMarkers(): ArrayList<LatLng>

    fun editObdaVik(obdaVik: ObdaVikAlert)
}
