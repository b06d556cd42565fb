/*
 * List model with no data for the status card. It only builds a StatusCardViewHolder over a
 * ContactActionBinding of the row view.
 */
package app.home.cards

import android.view.View
import app.binding.ContactActionBinding
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import app.ui.items.HasAction
import au.com.evtevik.LayoutResources

class StatusCardItem : BaseListingModel(LayoutResources.statusCardItem), HasAction {
    override fun createViewHolder(view: View): BaseViewHolder = StatusCardViewHolder(
        ContactActionBinding.bind(view)
    )
}
