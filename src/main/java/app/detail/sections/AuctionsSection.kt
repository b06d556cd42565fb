/*
 * Builds the optional auction block of a property detail screen as a SectionAdapter. The block
 * holds a header, a spacer, one event row and a closing spacer, and taps on the row go back
 * through the PropertyDetailActions callback.
 */
package app.detail.sections

import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics.UiUtils
import android.content.Context
import app.listing.cards.PropertyDetailActions
import app.theme.FontToken.StandardTokens
import app.ui.items.ImpressionSpacerModel
import app.ui.items.SpacerModel
import app.ui.items.TitleBannerModel
import au.com.evtevik.model.GraphOpenHouseEvent
import au.com.evtevik.model.PropertyDetail
import ui.auctionresults.OpenHouseEventItem

object AuctionsSection {

    /**
     * Passes true as the second argument to showOpenHouseEvent; with a null callback the tap does
     * nothing.
     */
    private fun onAuctionClicked(callback: PropertyDetailActions?, auction: GraphOpenHouseEvent) {
        callback?.showOpenHouseEvent(auction, true)
    }

    fun buildAuctions(
        context: Context,
        detail: PropertyDetail,
        callback: PropertyDetailActions?
    ): SectionAdapter? {
        // Returns null when there are no auctions so the caller can skip the section; when there
        // are several, only the first one is shown.
        if (detail.auctions.size < 1) return null

        val event = detail.auctions.first()
        val section = SectionAdapter("Auctions")
        section.header = TitleBannerModel(
            SpannableTextBuilder.createSpannable(
                "Auction",
                StandardTokens.labelLarge
            ),
        )
        section.items.add(ImpressionSpacerModel(12))
        section.items.add(OpenHouseEventItem(event) {
            onAuctionClicked(callback, event)
        })
        // The converted value of 16 is used for both spacer arguments.
        val sideSpacing = UiUtils.pxToDp(context, 16)
        section.items.add(
           SpacerModel(
                sideSpacing,
                sideSpacing,
            )
        )
        return section
    }
}
