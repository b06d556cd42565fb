/*
 * Lists a district's divisions from PreloadedDao, headed by an "All <district>" row; every row is
 * followed by a divider, and a tap reports the choice through LocationSelectListener.
 */
package agentsearch

import analytics.SimpleAdapter
import android.content.Context
import app.database.PreloadedDao
import app.ui.items.DividerViewHolder
import app.ui.items.TitleRowModel
import au.com.evtevik.DrawableIds
import au.com.evtevik.model.LocationInfo

class DivisionListAdapter(private val context: Context?,private val district: LocationInfo, private val callback: LocationSelectListener) : SimpleAdapter() {


    init {
        populateDivisions()
    }

    fun populateDivisions() {
        items.clear()
        // The leading row passes the district itself rather than a division, so the whole district
        // can be picked; for a district named North, the title reads "All North".
        items.add(TitleRowModel(title = "All ${district.name}", leftImage = DrawableIds.locationIcon, accessory = DrawableIds.chevronIcon, tapAction = {
            callback.onLocationSelected(district)
        }))
        items.add(DividerViewHolder.DividerModel(0, 0))
        val divisions = PreloadedDao.getInstance(context).listDivisionsInDistrict(district)
        divisions.forEach { division ->
            items.add(TitleRowModel(title = division.name, leftImage = DrawableIds.locationIcon, accessory = DrawableIds.chevronIcon, tapAction = {
                callback.onLocationSelected(division)
            }))
            items.add(DividerViewHolder.DividerModel(0, 0))
        }
        notifyDataSetChanged()


    }
}
