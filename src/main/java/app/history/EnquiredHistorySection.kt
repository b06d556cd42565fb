/*
 * Builds the sections of the enquiry history list: one populated section per date group, or a
 * single empty-state section when there is nothing to show. Each secondary constructor calls the
 * primary one to set the section identifier, then fills the header and items inherited from
 * SectionAdapter. Listing rows do not handle taps themselves: toggles and taps are forwarded to
 * the ListingActionListener passed in. The empty-state button runs whatever callback the caller
 * supplied.
 */
package app.history

import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics.UiUtils
import app.listing.ui.ListingActionListener
import app.theme.FontToken
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ImageModel
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.ListingViewHolder
import app.ui.items.SpacerModel
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import android.content.Context
import android.text.Layout
import android.widget.CheckBox
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.PageSource
import au.com.evtevik.model.Listing

class EnquiredHistorySection(identifier: String) : SectionAdapter(identifier){

    /**
     * The date key is both the section identifier and the header text, so each date gets its own
     * section. With an empty list, only the header, the closing 16 impression spacer and the
     * tracking model are added.
     */
    constructor(
        context: Context,
        dateKey : String,
        listings : ArrayList<Listing>,
        delegate: ListingActionListener
    ) : this(dateKey) {
        header =
            TitleBannerModel(
                title = SpannableTextBuilder.build(
                    text = dateKey,
                    token = FontToken.StandardTokens.titleMediumAlt
                ),
                padding = VerticalPadding(16, 0)
            )
        // The index is kept only so that openEnquiredListing can report the row's position.
        for ((index, listing) in listings.withIndex()) {
            items.add(
                ImpressionSpacerModel(16)
            )
            items.add(
                ListingViewHolder.ListingItem(
                    listing,
                    true,
                    favAction = { checkBox ->
                        onEnquiredChecked(delegate, listing, checkBox)
                    },
                    action = {
                        openEnquiredListing(delegate, listing, index)
                    }
                )
            )

            // This puts a 16 dp gap between consecutive cards but none after the last one, which
            // is followed by the closing impression spacer instead.
            if (listing != listings.last()) {
                val padding = UiUtils.dpToPx(context, 16)
                items.add(SpacerModel(padding, 0))
            }
        }

        items.add(
            ImpressionSpacerModel(16)
        )

        // It is appended once after all rows, so it is the final item of every populated section.
        items.add(ImpressionTrackingModel())
    }

    /**
     * This empty-state variant uses a fixed identifier, so at most one such section can be told
     * apart from the dated ones.
     */
    constructor(
        context: Context,
        action : () -> Unit
    ) : this("EnquiredEmptySection") {
        items.add(
            ImageModel(
                image = DrawableIds.enquiredEmptyImage,
                horizontalPadding = 16,
                topPadding = 8,
                bottomPadding = 8,
                imageHeight = 250
            )
        )

        items.add(
            TitleBannerModel(
                title = SpannableTextBuilder.build(
                    text = "Nothing to see here",
                    token = FontToken.StandardTokens.titleMediumAlt,
                    alignment = Layout.Alignment.ALIGN_CENTER
                ),
                padding = VerticalPadding(0, 16)
            )
        )

        items.add(
            TitleBannerModel(
                title = SpannableTextBuilder.build(
                    "You haven’t sent any email enquiries yet. We’ll keep track of your activity history here so you never lose track of a place you love.",
                    FontToken.StandardTokens.bodyMedium,
                    alignment = Layout.Alignment.ALIGN_CENTER
                ),
                padding = VerticalPadding(0, 16)
            )
        )

        items.add(
            ButtonItem(
                title = context.getString(StringResources.emptyStateButtonText),
                type = ButtonStyle.RED,
                action = {
                    invokeEmptyStateAction(action)
                }
            )
        )
    }

    private fun onEnquiredChecked(
        delegate : ListingActionListener,
        enquiredListing: Listing,
        checkbox: CheckBox
    ) {
        delegate.onListingSaveToggled(enquiredListing, checkbox)
    }

    private fun openEnquiredListing(
        delegate : ListingActionListener,
        enquiredListing: Listing,
        position: Int
    ) {
        // The position is one-based: index 0 is reported as 1 and index 2 as 3. The listing's
        // suburb and the ENQUIRED_HISTORY page source are passed along with it.
        delegate.onListingClicked(enquiredListing, position + 1, enquiredListing.suburb, PageSource.ENQUIRED_HISTORY)
    }

    private fun invokeEmptyStateAction(completion : () -> Unit) {
        completion.invoke()
    }
}
