/*
 * Holds one auction result for a list row, with its enquiry and tap callbacks, and builds the
 * holder that renders it from the auctionResultItem layout.
 */
package auction.results

import android.view.View
import app.binding.CardDetailBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.LayoutIds
import au.com.evtevik.model.auctionresults.AuctionResult

class AuctionResultListItem (
    val result: AuctionResult,
    private val isLast: Boolean = false,
    val enquiryAction: (View) -> Unit,
    val tappedAction: (View) -> Unit
) : ListItemModel(LayoutIds.auctionResultItem), ViewHolderFactory {

    /**
     * Binds the inflated row to CardDetailBinding and wraps it in an AuctionResultViewHolder.
     */
    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = CardDetailBinding.bind(view)
        return AuctionResultViewHolder(binding)
    }
}
