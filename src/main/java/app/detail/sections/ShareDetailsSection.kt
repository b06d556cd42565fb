/*
 * Builds the share-housing details block for listings searched as ToShare. It always adds a title
 * and a closing spacer. Between them it adds a label/value row for each positive count (people
 * wanted, rooms available, current occupants), plus an applicant suitability heading and a
 * comma-joined list when any suitability values exist. Returns null for other search types, or
 * when the detail says share details should not be shown.
 */
package app.detail.sections

import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import android.content.Context
import app.theme.FontToken.StandardTokens
import app.ui.items.SpacerModel
import app.ui.items.TextViewHolder2
import app.ui.items.TitleBannerModel
import app.ui.items.TwoLabelModel
import app.ui.items.VerticalPadding
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.SearchType

object ShareDetailsSection {
    fun buildShareDetails(
        context: Context,
        detail: PropertyDetail
    ): SectionAdapter? {
        // Both checks must pass: even a ToShare listing is hidden when showShareHouseDetails()
        // returns false.
        if (!detail.searchType.equals(SearchType.ToShare)) return null
        if (!detail.showShareHouseDetails()) return null
        val section = SectionAdapter("Share Details")

        val shareListingTextModel = TextViewHolder2.TextModel(
            title = "Share Listing Details",
        )

        section.items.add(shareListingTextModel)

        // A zero or negative count adds no row. A listing with every count at 0 and no suitability
        // values therefore shows only the title and the closing spacer.
        if (detail.peopleWanted > 0) {
            section.items.add(
                TwoLabelModel(
                    SpannableTextBuilder.createSpannable("Number people sought:"),
                    SpannableTextBuilder.createSpannable(
                        detail.peopleWanted.toString(),
                        StandardTokens.bodyMediumAlt
                    )
                )
            )
        }

        if (detail.roomsAvailable > 0) {
            section.items.add(
                TwoLabelModel(
                    SpannableTextBuilder.createSpannable("Rooms available:"),
                    SpannableTextBuilder.createSpannable(
                        detail.roomsAvailable.toString(),
                        StandardTokens.bodyMediumAlt
                    ),
                ),
            )
        }

        if (detail.currentOccupants > 0) {
            section.items.add(
                TwoLabelModel(
                    SpannableTextBuilder.createSpannable("Current number of occupants:"),
                    SpannableTextBuilder.createSpannable(
                        detail.currentOccupants.toString(),
                        StandardTokens.bodyMediumAlt
                    )
                ),
            )
        }

        // Values are joined into one line, so ["Students", "Couples"] gives "Students, Couples".
        // The label above them has 4 padding on top and 0 below so it sits close to the values.
        if (detail.suitableApplications.isNotEmpty()) {
            section.items.add(
                TitleBannerModel(
                    SpannableTextBuilder.createSpannable(
                        "Applicant suitability",
                        StandardTokens.labelSmallRegular
                    ),
                    VerticalPadding(4, 0)
                ),
            )
            section.items.add(
                TitleBannerModel(
                    SpannableTextBuilder.createSpannable(
                        detail.suitableApplications.joinToString(", "),
                        StandardTokens.bodyMedium
                    ),
                    VerticalPadding(4, 4)
                ),
            )

        }
        // The closing spacer is added whichever rows were shown above it.
        section.items.add(SpacerModel(8, 8))
        return section
    }
}
