/*
 * Turns a PropertyDetail into a "Key details" SectionAdapter whose items are view models for a
 * list screen. Rows with icons come first: feature counts from graphPropertyFeatures, then block
 * size, house size and unimproved value from the detail itself. An "Other details" group follows,
 * built from keyDetails minus labels already shown, plus an optional nbn® row and an
 * approximate-values note. Rows go through createDetailRow except linked key details, which build
 * their own model whose tap calls openUrl. The object holds no state, so each call builds a fresh
 * section from its argument alone.
 */
package app.detail.sections

import analytics.ArticleLinkHelper
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import android.net.Uri
import android.util.Size
import app.data.FeatureFlags
import app.theme.FontToken
import app.ui.items.DividerViewHolder
import app.ui.items.IconButtonViewHolder
import app.ui.items.ImpressionSpacerModel
import app.ui.items.SpacerModel
import app.ui.items.SpannableActionItem
import app.ui.items.TextViewHolder2
import app.ui.items.VerticalPadding
import au.com.evtevik.AppContext
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.KeyDetail
import au.com.evtevik.model.PropertyDetail

/**
 * Key Details section for the property detail screen.
 */
object KeyDetailsSection {

    // =========================================================================
    // Main Builder
    // =========================================================================

    /**
     * Builds the key details section.
     *
     * @param detail The property detail to display
     * @return SectionAdapter
     */
    fun buildKeyDetails(detail: PropertyDetail): SectionAdapter {
        val section = SectionAdapter("Key Details")

        section.header = TextViewHolder2.TextModel("Key details")
        section.items.add(ImpressionSpacerModel(8))

        // =====================================================================
        // Main feature details with icons
        // =====================================================================

        val graphFeatures = detail.graphPropertyFeatures

        // A count gets a row only when graphFeatures and the count are both non-null and above
        // zero, so the interpolated text never reads "null" or "0"; for example bedrooms = 3 gives
        // "Bedrooms: 3" with the 3 in the bold token, while bedrooms = 0 adds nothing.
        if ((graphFeatures?.bedrooms ?: 0) > 0) {
            section.items.add(createDetailRow("Bedrooms:", "${graphFeatures?.bedrooms}", DrawableIds.bedroomsIcon))
        }

        if ((graphFeatures?.totalBaths ?: 0) > 0) {
            section.items.add(createDetailRow("Bathrooms:", "${graphFeatures?.totalBaths}", DrawableIds.bathroomsIcon))
        }

        if ((graphFeatures?.ensuites ?: 0) > 0) {
            section.items.add(createDetailRow("Ensuites:", "${graphFeatures?.ensuites}", DrawableIds.ensuitesIcon))
        }

        // The parking row shows otherParking only; garages and carports get their own rows below.
        if ((graphFeatures?.otherParking ?: 0) > 0) {
            section.items.add(createDetailRow("Parking:", "${graphFeatures?.otherParking}", DrawableIds.parkingIcon))
        }

        if ((graphFeatures?.garages ?: 0) > 0) {
            section.items.add(createDetailRow("Garage spaces:", "${graphFeatures?.garages}", DrawableIds.garageIcon))
        }

        if ((graphFeatures?.carports ?: 0) > 0) {
            section.items.add(createDetailRow("Carport spaces:", "${graphFeatures?.carports}", DrawableIds.carportIcon))
        }

        // EER, property type and the three detail values are shown whenever non-null, with no
        // range check, so an EER of 0 still gets a row.
        graphFeatures?.eer?.let {
            section.items.add(createDetailRow("EER:", it.toString(), DrawableIds.eerIcon))
        }

        graphFeatures?.propertyType?.let {
            section.items.add(createDetailRow("Property type:", it.displayName, DrawableIds.propertyTypeIcon))
        }

        detail.blockSize?.let {
            section.items.add(createDetailRow("Block size:", it.displayValue, DrawableIds.blockSizeIcon))
        }

        detail.houseSize?.let {
            section.items.add(createDetailRow("House size:", it.displayValue, DrawableIds.houseSizeIcon))
        }

        detail.unimprovedValue?.let {
            section.items.add(createDetailRow("Unimproved value:", it.displayValue, DrawableIds.unimprovedValueIcon))
        }

        // =====================================================================
        // Other Details section
        // =====================================================================

        // Filter out the ones already shown above
        val otherDetails = ArrayList<KeyDetail>()
        // Labels are compared after lowercasing and must match exactly: "Block Size" is dropped
        // because it already has an icon row, "Block size (land)" is kept, and a null label
        // lowercases to null, which never matches, so that detail is kept.
        val filteredKeys = arrayOf("property type", "block size", "eer", "unimproved value", "house size")
        val filteredKeysSet = arrayListOf(*filteredKeys)

        for (keyDetail in detail.keyDetails) {
            if (!filteredKeysSet.contains(keyDetail.label?.lowercase())) {
                otherDetails.add(keyDetail)
            }
        }

        // Create nbn® row if feature flag enabled and data exists
        var nbnRow: IconButtonViewHolder.IconButtonModel? = null
        // The nbn® row needs both the feature flag and a non-blank description; for example
        // description "Fibre to the Premises" with abbreviation "FTTP" gives "nbn® Fibre to the
        // Premises (FTTP)".
        if (FeatureFlags.isNbnEnabled()) {
            val nbnTech = detail.address?.nbnDetails?.technology
            if (nbnTech?.description?.isNotBlank() == true) {
                val technologyValue = "nbn® ${nbnTech.description} (${nbnTech.abbreviation})"
                nbnRow = createDetailRow(
                    label = "nbn® availability:",
                    value = technologyValue,
                    icon = null
                )
            }
        }

        // The "Other details" heading, its rows and the closing divider appear only when there is
        // at least one remaining key detail or an nbn® row; otherwise a plain 8/8 spacer ends the
        // section.
        if (otherDetails.isNotEmpty() || nbnRow != null) {
            section.items.add(ImpressionSpacerModel(8))
            section.items.add(TextViewHolder2.TextModel("Other details"))
            section.items.add(ImpressionSpacerModel(12))

            for (keyDetail in otherDetails) {
                val link = keyDetail.link
                // A linked detail becomes a tappable row without an icon whose text is "Label:
                // value " with the value in bold, and whose tap opens the link; a null label
                // leaves just the value.
                if (link != null) {
                    section.items.add(
                        IconButtonViewHolder.IconButtonModel(
                            title = SpannableTextBuilder.createStyledSpannable(
                                "${keyDetail.label?.let { "$it: " } ?: ""}${keyDetail.displayValue} ",
                                FontToken.StandardTokens.bodyMedium,
                                boldStrings = arrayListOf(keyDetail.displayValue),
                                boldToken = FontToken.StandardTokens.bodyMediumAlt
                            ),
                            action = { openUrl(link) },
                            padding = VerticalPadding(bottom = 4)
                        )
                    )
                } else {
                    // Unlinked details reuse createDetailRow with no icon, turning the label into
                    // "Label:" or an empty string when it is null.
                    section.items.add(createDetailRow(keyDetail.label?.let { "$it:" } ?: "", keyDetail.displayValue, null))
                }
            }

            // Add nbn row at the end of Other Details
            nbnRow?.let { section.items.add(it) }

            // Approximate values note
            if (detail.keyDetails.any { it.approximate }) {
                // The check runs over all keyDetails, including those filtered out above, so an
                // approximate block size still adds the note, but only when the "Other details"
                // group is shown at all.
                section.items.add(
                    SpannableActionItem(
                        SpannableTextBuilder.createStyledSpannable(
                            "*These are approximate values based on available information.",
                            FontToken.StandardTokens.labelSmallBold
                        )
                    )
                )
            }

            section.items.add(
                DividerViewHolder.DividerModel(
                    horizontalPadding = 8
                )
            )
        } else {
            section.items.add(
                SpacerModel(
                    topPadding = 8,
                    bottomPadding = 8
                )
            )
        }

        return section
    }

    private fun openUrl(url: Uri) {
        // Opens the link with the context from AppContext.getInstance(), not with an activity.
        ArticleLinkHelper.openLink(url, AppContext.getInstance())
    }

    // =========================================================================
    // Helper: Create Detail Row
    // =========================================================================

    /**
     * Creates a detail row with optional icon.
     */
    private fun createDetailRow(
        label: String,
        value: String,
        icon: Int?
    ): IconButtonViewHolder.IconButtonModel {
        // The text is "label value" with the value also passed as the bold string, so only the
        // value switches to bodyMediumAlt; both parts use primaryText, and the icon, when given,
        // is sized 18×18.
        return IconButtonViewHolder.IconButtonModel(
            title = SpannableTextBuilder.createStyledSpannable(
                "$label $value",
                FontToken.StandardTokens.bodyMedium,
                StringIds.primaryText,
                arrayListOf(value),
                FontToken.StandardTokens.bodyMediumAlt,
                StringIds.primaryText
            ),
            icon = icon,
            iconSize = Size(18, 18),
            padding = VerticalPadding(bottom = 4)
        )
    }
}
