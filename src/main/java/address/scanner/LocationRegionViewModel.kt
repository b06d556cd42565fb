package address.scanner

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import au.com.evtevik.AppContext
import au.com.evtevik.model.Region

/**
 * ViewModel that finds the Region for a given location
 */

class LocationRegionViewModel : ViewModel() {
    private val appContext: AppContext = AppContext.getInstance()

    /*
     * Fetch the Region for the given location
     */
    fun getRegionForLocation(location: Location) : LiveData<Region> {
        // A new finder per call, so each call sends a new request and returns a new LiveData to
        // observe.
        return LocationRegionFinder().fetchRegion(appContext, location)
    }
}
