/*
 * List model for the header_bar layout that carries an auction results summary and a no-argument
 * tap callback; its view holder is an AuctionSummaryViewHolder bound to the inflated view.
 */
package ui.auctionresults

import android.view.View
import app.binding.HeaderBarBinding
import app.ui.items.BaseViewHolder
import app.ui.items.HasAction
import app.ui.items.ListItemModel
import au.com.evtevik.LayoutIds
import au.com.evtevik.model.auctionresults.AuctionResultsSummary

class AuctionSummaryItem(
    val summary: AuctionResultsSummary,
    val tapAction: () -> Unit
) : ListItemModel(LayoutIds.header_bar), HasAction {
    override fun createViewHolder(view: View): BaseViewHolder = AuctionSummaryViewHolder(HeaderBarBinding.bind(view))
} //end of class
