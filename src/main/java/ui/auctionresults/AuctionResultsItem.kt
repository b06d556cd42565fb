/*
 * List model that pairs an auction results summary with a tap callback and, through the
 * listing_details layout, builds an AuctionResultsViewHolder; the callback receives the view that
 * was tapped.
 */
package ui.auctionresults

import android.view.View
import app.binding.ListingDetailsBinding
import app.ui.items.BaseViewHolder
import app.ui.items.HasAction
import app.ui.items.ListItemModel
import au.com.evtevik.LayoutIds
import au.com.evtevik.model.auctionresults.AuctionResultsSummary

class AuctionResultsItem(
    val summary: AuctionResultsSummary,
    val tapAction: (View) -> Unit
) : ListItemModel(LayoutIds.listing_details), HasAction {
    override fun createViewHolder(view: View): BaseViewHolder = AuctionResultsViewHolder(ListingDetailsBinding.bind(view))
} //end of class
