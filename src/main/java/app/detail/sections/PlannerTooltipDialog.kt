/*
 * Combines auction and inspection rows into one section. The secondary constructor sets the header
 * by whether any auctions exist, then copies in the items built by the auction and inspection
 * builders, so their own headers are not used.
 */
package app.detail.sections

import analytics.SectionAdapter
import app.listing.cards.PropertyDetailActions
import app.ui.items.SpacerViewHolder
import app.ui.items.TextViewHolder2
import android.content.Context
import au.com.evtevik.model.PropertyDetail

class PlannerTooltipDialog : SectionAdapter {
    constructor(
        context: Context,
        detail: PropertyDetail,
        callback: PropertyDetailActions?
    ) : this("AuctionInspection") {
        // Zero auctions gives "Inspections"; one or more gives "Auction & Inspections".
        this.header =
            if (detail.auctions.size < 1) TextViewHolder2.TextModel(
                "Inspections"
            ) else TextViewHolder2.TextModel("Auction & Inspections")
        if (detail.auctions.size > 0) {
            this.items.add(SpacerViewHolder.SpacerModel(16))
            // The 16 spacer is added before the null check, so it remains even if buildAuctions
            // returns null. Inspection items are appended in every case.
            AuctionsSection.buildAuctions(context, detail, callback)?.let {
                this.items.addAll(
                    it.items
                )
            }
        }
        this.items.addAll(
            InspectionSection(
                context,
                detail,
                callback
            ).items
        )
    }

    constructor(identifier: String) : super(identifier)
}
