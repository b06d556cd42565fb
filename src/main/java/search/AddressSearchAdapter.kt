package search

import analytics.SectionedAdapter
import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.ui.items.LocationRowModel
import app.ui.items.TitleSubtitleItem
import au.com.evtevik.DrawableIds
import au.com.evtevik.R
import au.com.evtevik.model.LocationInfo

/**
 * The address matches of a typed search. Picking one returns it to the caller as the
 * "LocationInfo" extra with RESULT_OK and closes the screen.
 */
class AddressSearchAdapter(private val activity: Activity, recyclerView: RecyclerView) : SectionedAdapter(recyclerView) {

    fun onSearchStarted() = showMessage("Searching...")

    fun onSearchFailed() = showMessage(activity.getString(R.string.no_results_found))

    fun clearResults() {
        clearAll()
        notifyDataSetChanged()
    }

    /** The typed [query] is highlighted in each address. */
    fun updateResults(locations: List<LocationInfo>, query: String) {
        clearAll()
        locations.forEach { location ->
            items.add(LocationRowModel(location.name, selectedString = query, icon = DrawableIds.addressIcon) {
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("LocationInfo", location))
                activity.finish()
            })
        }
        notifyDataSetChanged()
    }

    private fun showMessage(message: String) {
        clearAll()
        items.add(TitleSubtitleItem(message))
        notifyDataSetChanged()
    }
}
