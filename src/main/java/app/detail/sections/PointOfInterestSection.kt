/*
 * Builds the points-of-interest section: a title, one action row per place with its type, icon and
 * distance, and a toggle row when there are more than four places. The collapsed view shows the
 * first four places. Tapping the toggle rebuilds the whole section in the opposite state and
 * passes it to the callback, which swaps it in. An empty list gives no section.
 */
package app.detail.sections

import analytics.SimpleAdapter
import analytics.SpannableTextBuilder
import android.content.Context
import app.listing.cards.PropertyDetailActions
import app.theme.FontToken
import app.ui.items.ActionRowItem
import app.ui.items.ImpressionSpacerModel
import app.ui.items.SpacerModel
import app.ui.items.TextViewHolder2
import app.ui.items.TitleRowItem
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.model.GraphPointOfInterest
import java.util.Locale

object PointOfInterestSection {
    fun buildSection(
        context: Context,
        arrayOfPOIs: ArrayList<GraphPointOfInterest>,
        isExpanded: Boolean,
        callback: PropertyDetailActions?
    ): SimpleAdapter? {
        if (arrayOfPOIs.size < 1) return null

        val pointsOfInterest = SimpleAdapter("Point of interests")

        pointsOfInterest.items.add(
            TextViewHolder2.TextModel(context.getString(StringResources.points_of_interest_title)),
        )

        pointsOfInterest.items.add(ImpressionSpacerModel(8))

        // With five places the collapsed section shows four rows plus "Show more"; with four or
        // fewer places no toggle is added in either state.
        val showTitleRowItem = arrayOfPOIs.size > 4
        // The 9999 cap stands for no limit when expanded, so every place gets a row.
        arrayOfPOIs.take(if (isExpanded) 9999 else 4).forEach {
            it.apply {
                // Distance is formatted with Locale.ENGLISH so it keeps a dot as the decimal
                // separator on any device locale; for example, 1.26 becomes "1.3km".
                pointsOfInterest.items.add(
                    ActionRowItem(
                        title = SpannableTextBuilder.createSpannable(name, FontToken.StandardTokens.bodyMedium),
                        subTitle = SpannableTextBuilder.createSpannable(type?.displayTitle ?: "", FontToken.StandardTokens.bodyMedium, StringIds.poi_subtitle),
                        distanceLabel = SpannableTextBuilder.createSpannable(String.format(Locale.ENGLISH, "%.1fkm", distance), FontToken.StandardTokens.bodyMedium),
                        image = type?.drawable,
                        accessory = null,
                    ) {

                    }
                )
            }
        }

        if (showTitleRowItem) {
            val title = if (isExpanded) {
                "Show less"
            } else {
                "Show more"
            }
            pointsOfInterest.items.add(TitleRowItem(title, isExpanded) {
                // Without a callback the toggle does nothing.
                callback?.setSimpleAdapter(buildSection(context, arrayOfPOIs, !isExpanded, callback))
            })
        }
        pointsOfInterest.items.add(ImpressionSpacerModel(8))
        pointsOfInterest.items.add(SpacerModel())
        return pointsOfInterest
    }
}
