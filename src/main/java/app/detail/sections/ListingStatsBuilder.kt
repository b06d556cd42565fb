/*
 * Builds the listing stats section for a property detail screen. It holds one stats model with the
 * listing id, page views and a formatted date, plus a navigation item between listings when there
 * is more than one. Tapping the stats opens an explanatory dialog that is built at tap time.
 */
package app.detail.sections

import analytics.DateUtils
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics.createInputDialog
import android.content.Context
import android.text.Layout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.ListingStatsComposeViewHolder
import app.listing.cards.ListingNavigationItem
import app.listing.cards.PropertyDetailActions
import app.theme.ColorTokens
import app.theme.FontToken.StandardTokens
import au.com.evtevik.StringIds
import au.com.evtevik.StyleIds
import au.com.evtevik.model.PropertyDetail
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object ListingStatsBuilder {

    /**
     * Returns null when the listing has no id, so callers must handle a missing section.
     */
    fun buildStatsSection(context: Context, nextPreviousList: List<String>, detail: PropertyDetail, callback: PropertyDetailActions): SectionAdapter? {
        val listingId = detail.listingId ?: return null
        val listingStats = SectionAdapter("Listing Stats")
        // The date prefers editDate, then dateFirstVisible, then the current time; for example, a
        // listing with no edit date but a first-visible time shows that time.
        val modifier = Modifier.background(ColorTokens.getStatsBackground()).padding(horizontal = 16.dp)
        // A new dialog builder is made on every tap, titled with the first listing date or with
        // empty text when there is none. The positive action's dialog parameter shadows the
        // builder and is the dialog interface that gets dismissed; the negative action does
        // nothing.
        listingStats.items.add(
            ListingStatsComposeViewHolder.ListingStatsModel(
                listingId,
                detail.pageViews,
                DateUtils.dateFormat.format(detail.editDate ?: detail.dateFirstVisible ?: System.currentTimeMillis()),
                modifier = modifier,
                tapAction = {
                    val dialog =
                        MaterialAlertDialogBuilder(
                            context,
                            StyleIds.dialogTheme
                        )
                    dialog.createInputDialog(
                        context,
                        SpannableTextBuilder.createSpannable(
                            "${detail.getFirstListingDateString() ?: ""}",
                            StandardTokens.titleMediumAlt,
                            alignment = Layout.Alignment.ALIGN_CENTER
                        ),
                        SpannableTextBuilder.createSpannable(
                            "*Updates may include changes to the listing details, description, photos, price, paid listing promotions, and more.",
                            StandardTokens.bodyMedium,
                            alignment = Layout.Alignment.ALIGN_CENTER
                        ),
                        SpannableTextBuilder.createSpannable("Okay", StandardTokens.bodyMediumAlt, StringIds.dialogButtonText),
                        positiveAction = { dialog, _ ->
                            dialog.dismiss()
                        },
                        negativeAction = { _, _ -> },
                    )
                }
            )
        )

        // Moving to a neighbouring listing needs at least two ids, so a list of zero or one adds
        // no navigation item.
        if (nextPreviousList.size > 1) {
            listingStats.items.add(ListingNavigationItem(nextPreviousList, detail.searchType, listingId, callback))
        }
        return listingStats
    }
}
