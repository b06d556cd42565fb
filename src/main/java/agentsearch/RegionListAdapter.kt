/*
 * Lists the regions of one state, read from PreloadedDao, as tappable rows that are each followed
 * by a divider; a tap passes that region to the RegionSelectListener.
 */
package agentsearch

import analytics.SimpleAdapter
import android.content.Context
import app.database.PreloadedDao
import app.ui.items.DividerViewHolder
import app.ui.items.TitleRowModel
import au.com.evtevik.DrawableIds
import au.com.evtevik.model.LocationInfo

class RegionListAdapter(private val context: Context?,private val state: LocationInfo, private val callback: RegionSelectListener) : SimpleAdapter() {


    init {
        populateRegions()
    }

    fun populateRegions() {
        // Clearing first makes a repeated call rebuild the list instead of duplicating it.
        items.clear()
        val regions = PreloadedDao.getInstance(context).getRegionInfos(state)
        regions.forEach { region ->
            items.add(TitleRowModel(title = region.name, leftImage = DrawableIds.locationIcon, accessory = DrawableIds.chevronIcon, tapAction = {
                callback.onRegionSelected(region)
            }))
            items.add(DividerViewHolder.DividerModel(0, 0))
        }
        notifyDataSetChanged()


    }
}
