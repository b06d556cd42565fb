/*
 * Describes a nearby-sales statistics row that renders a NearBySalesResults in the
 * property_details layout and runs `tapAction` when tapped.
 */
package membership

import app.binding.PropertyDetailsBinding
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import app.ui.items.HasAction

import android.view.View

import au.com.evtevik.R
import au.com.evtevik.model.NearBySalesResults

data class NearbySalesStatsRowModel(
    val results: NearBySalesResults,
    val tapAction: () -> Unit
) : BaseListingModel(R.layout.property_details), HasAction {

    override fun createViewHolder(view: View): BaseViewHolder {
        return NearbySalesStatsViewHolder(PropertyDetailsBinding.bind(view))
    }
}
