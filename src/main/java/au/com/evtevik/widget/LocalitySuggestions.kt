package au.com.evtevik.widget

import android.app.Activity
import android.view.View
import au.com.evtevik.activity.pastsales.LocationPickerListener
import au.com.evtevik.model.LocalityType

/**
 * The location search box with its suggestions under the name that the location pickers give it.
 */
class LocalitySuggestions(listener: LocationPickerListener, types: ArrayList<LocalityType>) :
    LocalitySearchWidget(listener, types) {

    fun show(activity: Activity, root: View?) = attach(activity, root)
}
