/*
 * Lists the districts of one region, read from PreloadedDao, as tappable rows that are each
 * followed by a divider; a tap passes that district to the DistrictSelectListener.
 */
package agentsearch

import analytics.SimpleAdapter
import android.content.Context
import app.database.PreloadedDao
import app.ui.items.DividerViewHolder
import app.ui.items.TitleRowModel
import au.com.evtevik.DrawableIds
import au.com.evtevik.model.LocationInfo

class DistrictListAdapter(private val context: Context?,private val region: LocationInfo, private val callback: DistrictSelectListener) : SimpleAdapter() {


    init {
        populateDistricts()
    }

    fun populateDistricts() {
        // Clearing first lets populateDistricts run again without duplicating rows.
        items.clear()
        val districts = PreloadedDao.getInstance(context).getDistrictInfos(region)
        districts.forEach { district ->
            items.add(TitleRowModel(title = district.name, leftImage = DrawableIds.locationIcon, accessory = DrawableIds.chevronIcon, tapAction = {
                callback.onDistrictSelected(district)
            }))
            items.add(DividerViewHolder.DividerModel(0, 0))
        }
        notifyDataSetChanged()


    }
}
