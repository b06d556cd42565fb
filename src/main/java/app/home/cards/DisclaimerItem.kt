/*
 * List model for a disclaimer row. It carries only a tap callback and builds a
 * DisclaimerViewHolder over a ProfileCardBinding2 of the row view.
 */
package app.home.cards

import android.view.View
import app.binding.ProfileCardBinding2
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import app.ui.items.HasAction
import au.com.evtevik.LayoutResources

class DisclaimerItem(val tapAction: () -> Unit) : BaseListingModel(LayoutResources.disclaimerItem),
    HasAction {
    override fun createViewHolder(view: View): BaseViewHolder = DisclaimerViewHolder(
        ProfileCardBinding2.bind(view)
    )
}
