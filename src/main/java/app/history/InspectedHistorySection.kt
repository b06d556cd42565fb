/*
 * Builds the rows of the inspection-history screen as a SectionAdapter: one constructor makes a
 * dated section of inspected listings, another makes the empty state. Both fill header and items
 * after delegating to the identifier constructor, so the adapter exists before any item is added.
 * Listing rows forward save and click taps to the ListingActionListener, with clicks tagged
 * PageSource.INSPECTED_HISTORY. The empty state depends on the stored login flag and either opens
 * LoginActivity for a result or ends the current activity with RESULT_OK.
 */
package app.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Layout
import analytics.AnalyticsTracking
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics.UiUtils
import analytics.AppPreferences
import app.listing.card.ListingCardHolder
import app.listing.ui.ListingActionListener
import app.theme.FontToken.StandardTokens
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ImageModel
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.ListItemModel
import app.ui.items.ListingViewHolder
import app.ui.items.SpacerModel
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.model.Listing
import java.util.ArrayList

public class InspectedHistorySection : SectionAdapter {

    public constructor(identifier: String) : super(identifier) {

    }

    /**
     * The date key is both the section identifier and its header text. Items go in a fixed order:
     * two listings give impression spacer, listing, spacer, impression spacer, listing, then a
     * trailing impression spacer and tracking model.
     */
    public constructor(context: Context, dateKey: String, inspectedList: ArrayList<Listing>, delegate: ListingActionListener): this(dateKey) {
        this.header = TitleBannerModel(SpannableTextBuilder.createSpannable(dateKey, StandardTokens.titleMediumAlt), VerticalPadding(16))

        inspectedList.forEachIndexed { index, listing ->

            this.items.add(ImpressionSpacerModel(16))

            // Phones get a ListingItem with a working save toggle, and other devices get a card
            // with no button config and an empty save action. Both report index + 1 as a 1-based
            // position, so the third listing is sent as 3.
            val listingModel: ListItemModel = if (UiUtils.isPhone())
                ListingViewHolder.ListingItem(listing, true,
                            favAction = { view -> delegate.onListingSaveToggled(listing, view) },
                    action = { delegate.onListingClicked(listing, index + 1, listing.suburb, PageSource.INSPECTED_HISTORY) }) else
                ListingCardHolder.ListingCardModel(listing,
                                buttonConfig = null,
                                favAction = { },
                        action = { delegate.onListingClicked(listing, index + 1, listing.suburb, PageSource.INSPECTED_HISTORY) })

            this.items.add(listingModel)

            // Comparing by position, so only the final entry skips its gap, even when an earlier
            // entry is equal to it.
            if (index != inspectedList.lastIndex) {
                val spacing = UiUtils.dpToPx(context, 16)
                this.items.add(SpacerModel(spacing, 0))
            }

        }

        this.items.add(ImpressionSpacerModel(16))
        this.items.add(ImpressionTrackingModel())
    }

    public constructor(context: Context): this("InspectedEmptySection") {

        // The login flag is read once here, so the texts and the button stay fixed until the
        // section is rebuilt.
        val isSignedIn = AppPreferences.getInstance(context).isLoggedIn
        // The cast happens at construction, so a context that is not an Activity throws
        // ClassCastException before any item is added.
        val activity = context as Activity

        this.items.add(ImageModel(DrawableIds.inspectedEmptyImage, 200, topPadding = 16, bottomPadding = 8))
        this.items.add(TitleBannerModel(SpannableTextBuilder.createSpannable(if (!isSignedIn) "Up for an adventure?" else "Nothing to see here",
                StandardTokens.titleMediumAlt, alignment = Layout.Alignment.ALIGN_CENTER),
                padding = VerticalPadding(bottom = 16)))
        this.items.add(TitleBannerModel(SpannableTextBuilder.createSpannable(if (!isSignedIn) "Find some open homes you'd like to go to and we'll keep all the details here for you." else "You haven’t been to any inspections yet. We’ll keep track of your activity history here so you never lose track of a place you love.",
                StandardTokens.bodyMedium, alignment = Layout.Alignment.ALIGN_CENTER),
                padding = VerticalPadding(bottom = 16)))

        if (!isSignedIn) {
            // The intent marks the planner screen as the login origin and starts the login
            // activity for a result.
            this.items.add(ButtonItem("Sign up or log in", ButtonStyle.RED, null, null, action = {
                val intent = Intent(context, LoginActivity::class.java)
                intent.putExtra("ARG_COMING_FROM", LoginActivity.ScreenName.PLANNER)
                // request code for the login result
                activity.startActivityForResult(intent, 46)
            }))
        } else {
            // Logs the analytics event, then finishes with RESULT_OK so the caller receives the
            // result.
            this.items.add(ButtonItem(context.getString(StringResources.inspectedEmptySearch), ButtonStyle.RED, null, null, action = {
                AnalyticsTracking.trackEvent("Activity History - Empty Inspected - Search")
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }))
        }
    }
}
