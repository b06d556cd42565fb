/*
 * Carries the subject property's detail and the nearby listings for a map card row, and creates a
 * NearbySalesMapViewHolder over the map_nearby_sales_card layout.
 */
package membership

import app.binding.MapCardBinding
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import app.ui.items.HasAction

import android.view.View

import au.com.evtevik.R
import au.com.evtevik.model.Listing
import au.com.evtevik.model.PropertyDetail

import java.util.ArrayList

data class NearbySalesMapRowModel(
    val detail: PropertyDetail,
    val listings: ArrayList<Listing>
) : BaseListingModel(R.layout.map_nearby_sales_card), HasAction {

    override fun createViewHolder(view: View): BaseViewHolder {
        return NearbySalesMapViewHolder(MapCardBinding.bind(view))
    }
}
