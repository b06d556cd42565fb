/*
 * Builds the availability block for a property: a heading, then either an "Available now" line or
 * an "Available from" line with the date in bold, then a spacer. It returns null when neither line
 * applies.
 */
package app.detail.sections

import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import android.content.Context
import app.theme.FontToken.StandardTokens
import app.ui.items.SpacerModel
import app.ui.items.TextViewHolder2
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import au.com.evtevik.StringIds
import au.com.evtevik.activity.AvailableDateActivity
import au.com.evtevik.model.PropertyDetail

object AvailabilitySection {
    fun buildAvailability(context: Context, detail: PropertyDetail): SectionAdapter? {
        // Null is returned only when the listing is not available now and also has no start date.
        if (!detail.isAvailableNow && detail.availabilityDateFrom == null) return null
        val section = SectionAdapter("Availability")
        section.items.add(
            TextViewHolder2.TextModel(
                "Availability",
            )
        )
        // "Available now" takes precedence: if both the flag and a date are set, the date is not
        // shown.
        if (detail.isAvailableNow) {
            section.items.add(
                TitleBannerModel(
                    "Available now",
                    StandardTokens.bodyMedium,
                    StringIds.textPrimary,
                    VerticalPadding(8, 8)
                )
            )
        } else if (detail.availabilityDateFrom != null) {
            // The date is formatted with AvailableDateActivity.dateFormat twice, once inside the
            // full sentence and once as boldString, so only the date part of the text is
            // emphasised.
            section.items.add(
                TitleBannerModel(
                    SpannableTextBuilder.createSpannable(
                        "Available from ${AvailableDateActivity.dateFormat.format(detail.availabilityDateFrom)}",
                        boldString = "${AvailableDateActivity.dateFormat.format(detail.availabilityDateFrom)}"
                    ),
                    VerticalPadding(8, 8)
                )
            )
        }
        section.items.add(SpacerModel(bottomPadding = 8, topPadding = 8))
        return section
    }
}
