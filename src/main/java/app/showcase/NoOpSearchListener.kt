/*
 * ObdaVikNavigator that ignores every action: loading, open and edit calls do nothing,
 * getSupportFragmentManager returns null, and searchParameters is an ordinary property starting at
 * null.
 */
package app.showcase

import androidx.fragment.app.FragmentManager
import app.obdavik.ObdaVikAlert
import app.obdavik.ObdaVikNavigator
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.BaseSearchParameters
import com.google.android.gms.maps.model.LatLng
import java.util.ArrayList

class NoOpSearchListener internal constructor() : ObdaVikNavigator {
    override var searchParameters: SearchParameters? = null

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun getSupportFragmentManager(): FragmentManager? {
        return null
    }

    override fun openSearch(searchParameters: SearchParameters?) {
    }

    override fun openSearchParameters(baseSearchParameters: BaseSearchParameters?) {
    }

    override fun getMapMarkers(): ArrayList<LatLng> {
        // A new empty list is returned on each call, so callers can add to it without affecting
        // later results.
        return ArrayList()
    }

    override fun editObdaVik(obdaVik: ObdaVikAlert) {
    }
}
