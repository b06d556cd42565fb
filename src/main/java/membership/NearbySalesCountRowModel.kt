/*
 * Describes a list row that shows a sales count, search parameters and sort text in the price_row
 * layout, and runs `action` when tapped. `backgroundColor` is a color resource id that defaults to
 * `StringIds.rowBackground`.
 */
package membership

import app.binding.PriceRowBinding
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import app.ui.items.HasAction
import app.ui.items.HasAgencyLogo

import android.view.View

import au.com.evtevik.R
import au.com.evtevik.StringIds

class NearbySalesCountRowModel(
    val count: String,
    val parameters: String,
    val sort: String,
    val backgroundColor: Int = StringIds.rowBackground,
    override val action: () -> Unit
): BaseListingModel(R.layout.price_row), HasAgencyLogo, HasAction {

    override fun createViewHolder(view: View): BaseViewHolder {
        return NearbySalesCountViewHolder(PriceRowBinding.bind(view))
    }
}
