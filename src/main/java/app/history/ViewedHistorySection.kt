/*
 * Builds the rows of the viewed-history screen as a SectionAdapter, either as a dated section of
 * viewed listings or as an empty state. Unlike the inspected section, every listing uses the
 * phone-style ListingItem whatever the device. Clicks are tagged PageSource.VIEWED_HISTORY with a
 * 1-based position. The empty state has no login branch, and its button simply runs the action the
 * caller passes in.
 */
package app.history

import android.content.Context
import android.text.Layout
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics.UiUtils
import app.listing.ui.ListingActionListener
import app.theme.FontToken.StandardTokens
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ImageModel
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.ListingViewHolder
import app.ui.items.SpacerModel
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.PageSource
import au.com.evtevik.model.Listing
import java.util.ArrayList

public class ViewedHistorySection: SectionAdapter {
    public constructor(identifier: String): super(identifier);

    /**
     * The date key doubles as the section identifier and the header text. Each listing adds an
     * impression spacer and a row, and every row but the last is followed by a spacer. The section
     * ends with an impression spacer and a tracking model.
     */
    public constructor(context: Context, dateKey: String, listings: ArrayList<Listing>, delegate:ListingActionListener): this(dateKey)
    {
        this.header = TitleBannerModel(SpannableTextBuilder.createSpannable(dateKey, StandardTokens.titleMediumAlt), VerticalPadding(16))

        listings.forEachIndexed { index, listing ->

            this.items.add(ImpressionSpacerModel(16))
            this.items.add(ListingViewHolder.ListingItem(listing, true,
                    favAction = { view -> delegate.onListingSaveToggled(listing, view) },
                    action = { delegate.onListingClicked(listing, index + 1, listing.suburb, PageSource.VIEWED_HISTORY) }))

            // Position decides the gap, so only the final row gets none.
            // The loop never runs on an empty list, so lastIndex is always a valid position.
            if (index != listings.lastIndex)
            {
                val spacing = UiUtils.dpToPx(context, 16)
                this.items.add(SpacerModel(spacing, 0))
            }
        }

        this.items.add(ImpressionSpacerModel(16))
        this.items.add(ImpressionTrackingModel())
    }

    /**
     * Empty state: image, title, body text and a button, with no header set; the button wraps the
     * caller's action in its own lambda.
     */
    public constructor(context: Context, action: () -> Unit): this("")
    {
        this.items.add(ImageModel(DrawableIds.viewedEmptyImage, 250, topPadding = 16, bottomPadding = 8))
        this.items.add(TitleBannerModel(SpannableTextBuilder.createSpannable("Nothing to see here",
                StandardTokens.titleMediumAlt, alignment = Layout.Alignment.ALIGN_CENTER),
                padding = VerticalPadding(bottom = 16)))
        this.items.add(TitleBannerModel(SpannableTextBuilder.createSpannable("You haven’t viewed any listings yet. We’ll keep track of your activity history here so you never lose track of a place you love.",
                StandardTokens.bodyMedium, alignment = Layout.Alignment.ALIGN_CENTER),
                padding = VerticalPadding(bottom = 16)))

        this.items.add(ButtonItem(context.getString(StringResources.viewedEmptyAction), ButtonStyle.RED, null, null, action = {
            action()
        }))
    }
}
