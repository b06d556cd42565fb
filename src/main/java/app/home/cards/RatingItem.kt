/*
 * List model holding a single ratingCount number. It builds a RatingViewHolder over a
 * RatingRowBinding of the row view.
 */
package app.home.cards

import android.view.View
import app.binding.RatingRowBinding
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import app.ui.items.HasAction
import au.com.evtevik.LayoutResources

class RatingItem(val ratingCount: Double) : BaseListingModel(LayoutResources.ratingItem), HasAction {
    override fun createViewHolder(view: View): BaseViewHolder = RatingViewHolder(
        RatingRowBinding.bind(view)
    )
}
