/*
 * Builds the statement of information block for a property in one of three layouts, chosen by what
 * the detail's soi holds. Every layout starts with the same two header lines from
 * buildSoiHeaderItems. The full layout lists an indicative price range, a suburb median with its
 * date span and price, and comparable sales; the document layout offers a download row, and the
 * fallback offers a contact button. buildSection stores the callback in the object's shared state,
 * and the tap handlers read that field only when tapped, so every row acts on whichever callback
 * the most recent buildSection call supplied.
 */
package app.detail.sections

import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import android.content.Context
import android.text.SpannableString
import app.listing.cards.PropertyDetailActions
import app.showcase.ListingNavigation
import app.theme.FontToken.StandardTokens
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ListItemModel
import app.ui.items.SpacerModel
import app.ui.items.TitleBannerModel
import app.ui.items.TitleRowModel
import app.ui.items.TwoLabelModel
import app.ui.items.VerticalPadding
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.GraphSOI
import au.com.evtevik.model.PropertyDetail
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

object StatementOfInformationSection {
    /**
     * Both fields are held by the singleton across calls. buildSection overwrites them before
     * choosing a layout, even when it then returns null.
     */
    private var currentDetail: PropertyDetail? = null;
    private var currentCallback: PropertyDetailActions? = null
    /**
     * The bottom padding placed between most rows in every layout here.
     */
    const val SPACING = 8

    /**
     * Every block inside is optional. A blank medianSuburb with unset prices leaves only the
     * header, the disclaimer and the spacer.
     */
    private fun buildSoiSection(context: Context, soi: GraphSOI): SectionAdapter {
        val section = SectionAdapter("SOI")
        section.items.addAll(buildSoiHeaderItems(context))

        // Formats whole-dollar Australian currency, so 650000 becomes "$650,000".
        val formatter = NumberFormat.getCurrencyInstance(Locale("en", "au"))
        formatter.maximumFractionDigits = 0
        // The range appears only if both bounds are positive; a zero bound hides the whole price
        // block.
        if (soi.lowerEstimatedPrice > 0 && soi.upperEstimatedPrice > 0) {
            section.items.add(
                TitleBannerModel(
                    "Indicative selling price*",
                    StandardTokens.labelLarge,
                    StringIds.textPrimary,
                    VerticalPadding(0, SPACING)
                )
            )

            section.items.add(
                TitleBannerModel(
                    "RANGE BETWEEN",
                    StandardTokens.bodyMedium,
                    StringIds.textSecondary,
                    VerticalPadding(0, SPACING)
                )
            )

            // For example, 650000 and 700000 give "$650,000 -  $700,000", with two spaces after
            // the dash.
            val priceRangeText = formatter.format(soi.lowerEstimatedPrice) + " -  " +
                    formatter.format(soi.upperEstimatedPrice)
            section.items.add(
                TitleBannerModel(
                    priceRangeText,
                    StandardTokens.bodyMedium,
                    StringIds.textPrimary,
                    VerticalPadding(0, SPACING)
                )
            )

            section.items.add(
                TitleBannerModel(
                    "* For the meaning of this price see consumer.vic.gov.au/underquoting",
                    StandardTokens.bodySmall,
                    StringIds.textSecondary,
                    VerticalPadding(0, SPACING)
                )
            )
            section.items.add(SpacerModel(topPadding = 0, bottomPadding = SPACING))
        }
        // buildSection picks this layout whenever medianSuburb is non-null, but a blank value
        // still skips every median and comparable-sales row here.
        if (!soi.medianSuburb.isNullOrBlank()) {
            section.items.add(
                TitleBannerModel(
                    "Median house price*",
                    StandardTokens.labelLarge,
                    StringIds.textPrimary,
                    VerticalPadding(0, SPACING)
                )
            )

            // Show the date range for the median (if we have it)
            var medianRangeString = ""

            if (soi.medianDateFrom != null && soi.medianDateTo != null) {
                // This date formatter shadows the currency formatter only inside this if block, so
                // the median price below still uses the currency one.
                val formatter = SimpleDateFormat("MMM yyyy", Locale.ENGLISH)
                // The string starts with a space so it can follow the suburb name directly, giving
                // "for <suburb> <month year> - <month year>". It stays empty when either date is
                // missing.
                medianRangeString += " ${formatter.format(soi.medianDateFrom)} - ${
                    formatter.format(
                        soi.medianDateTo
                    )
                }"
            }
            section.items.add(
                TitleBannerModel(
                    "for " + soi.medianSuburb + medianRangeString,
                    StandardTokens.bodyMedium,
                    StringIds.textPrimary,
                    VerticalPadding(0, SPACING)
                )
            )

            // Show the median price
            val medianPrice = soi.medianPrice
            if (medianPrice != null) {
                // The median price, in whole dollars, is formatted as currency.
                val medianString: String = formatter.format(medianPrice)
                section.items.add(
                    TitleBannerModel(
                        medianString,
                        StandardTokens.bodyMedium,
                        StringIds.textPrimary,
                        VerticalPadding(0, SPACING)
                    )
                )
            }

            // medianSource is interpolated as it is, and this line is added even when medianPrice
            // is null.
            section.items.add(
                TitleBannerModel(
                    "* Sourced from ${soi.medianSource}.",
                    StandardTokens.bodySmall,
                    StringIds.textSecondary,
                    VerticalPadding(0, SPACING)
                )
            )
            section.items.add(SpacerModel(topPadding = 0, bottomPadding = SPACING))

            // This heading is shown in the median block whether or not any sales exist.
            section.items.add(
                TitleBannerModel(
                    "Comparable sales",
                    StandardTokens.labelLarge,
                    StringIds.textPrimary,
                    VerticalPadding(top = 10)
                )
            )

            // Created once and reused for every sale's date.
            val simpleDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)

            if (soi.comparableSales.size > 0) {


                // Each sale produces three label/value rows and a spacer. A null address shows as
                // empty text and a null date as "-".
                soi.comparableSales.forEach { comparisonSale ->
                    section.items.add(
                        TwoLabelModel(
                            SpannableTextBuilder.createSpannable(
                                "Address:",
                                StandardTokens.labelSmallRegular,
                                StringIds.textPrimary
                            ),
                            SpannableTextBuilder.createSpannable(
                                comparisonSale.address?: "",
                                StandardTokens.labelSmallBold,
                                StringIds.textPrimary
                            ),
                        )
                    )

                    section.items.add(
                        TwoLabelModel(
                            SpannableTextBuilder.createSpannable(
                                "Price:",
                                StandardTokens.labelSmallRegular,
                                StringIds.textPrimary
                            ),
                            SpannableTextBuilder.createSpannable(
                                comparisonSale.formattedSoldPrice,
                                StandardTokens.labelSmallBold,
                                StringIds.textPrimary
                            )
                        )
                    )

                    section.items.add(
                        TwoLabelModel(
                            SpannableTextBuilder.createSpannable(
                                "Sold Date:",
                                StandardTokens.labelSmallRegular,
                                StringIds.textPrimary
                            ),
                            comparisonSale.date?.let {
                                SpannableTextBuilder.createSpannable(
                                    simpleDateFormat.format(it),
                                    StandardTokens.labelSmallBold,
                                    StringIds.textPrimary
                                )
                            } ?: SpannableString("-")
                        )
                    )

                    section.items.add(SpacerModel(topPadding = 0, bottomPadding = SPACING))
                }

            } else {
                // An empty sales list shows this placeholder in place of the rows.
                section.items.add(
                    TitleBannerModel(
                        "None provided",
                        StandardTokens.bodyMedium,
                        StringIds.textSecondary,
                        VerticalPadding(0, SPACING)
                    )
                )
            }
        }
        // The disclaimer closes this layout even when none of the optional blocks were added.
        section.items.add(buildDisclaimer(context))
        section.items.add(SpacerModel(0, SPACING))
        return section
    }

    /**
     * The fallback layout, used when soi has neither medianSuburb nor documentationUri.
     */
    private fun buildContactAgentSection(context: Context): SectionAdapter {
        val section = SectionAdapter("SOI")
        section.items.addAll(buildSoiHeaderItems(context))
        section.items.add(
            ButtonItem(
                "CONTACT AGENT",
                ButtonStyle.WHITE_RED,
                action = {
                    onContactAgentClicked()
                }
            )
        )
        section.items.add(SpacerModel(0, SPACING))
        return section
    }

    /**
     * Calls refresh on the callback stored by the last buildSection call; if that call was given
     * null, the button does nothing.
     */
    private fun onContactAgentClicked() {
        currentCallback?.refresh()
    }

    /**
     * Returns a new model on each call, so each section gets its own instance.
     */
    private fun buildDisclaimer(context: Context): ListItemModel {
        return TitleBannerModel(
            "Indicative selling price, median house price for the suburb and comparable sales " +
                    "information has been provided by the agent in compliance with Estate Agents Act 1980.",
            StandardTokens.labelSmallBold,
            StringIds.textSecondary,
            VerticalPadding(0, SPACING)
        )
    }

    /**
     * Chosen when documentationUri is set. The download row does not read that URI itself; on tap
     * it asks the stored callback to start ListingNavigation.SOI_URL.
     */
    private fun buildDocumentSection(context: Context): SectionAdapter {
        val section = SectionAdapter("SOI")
        section.items.addAll(buildSoiHeaderItems(context))
        section.items.add(TitleRowModel(
            "Download Statement of Information",
            DrawableIds.iconDownload,
            null,
            textColor = StringIds.textAction,
            tapAction = {onDownloadStatementClicked()}
        ))
        section.items.add(buildDisclaimer(context))
        section.items.add(SpacerModel(0, SPACING))
        return section
    }

    private fun onDownloadStatementClicked() {
        currentCallback?.startNewActivity(ListingNavigation.SOI_URL)
    }

    /**
     * Builds a fresh list on every call, so each layout can addAll it without sharing item
     * instances with another section.
     */
    private fun buildSoiHeaderItems(context: Context): ArrayList<ListItemModel> {
        val items = arrayListOf<ListItemModel>()
        items.add(
            TitleBannerModel(
                "View statement of information",
                StandardTokens.titleMediumAlt,
                StringIds.textPrimary,
                VerticalPadding(16, 0)
            )
        )
        items.add(
            TitleBannerModel(
                "Section 47AF of the Estate Agents Act 1980",
                StandardTokens.labelLarge,
                StringIds.textTertiary,
                VerticalPadding(0, SPACING)
            )
        )
        return items
    }

    /**
     * Stores detail and callback first, then returns null when there is no soi. Otherwise
     * medianSuburb takes priority over documentationUri, and the contact layout is the last
     * resort.
     */
    fun buildSection(context: Context, detail: PropertyDetail, callback: PropertyDetailActions?): SectionAdapter? {
        currentDetail = detail
        currentCallback = callback
        val soi = detail.soi ?: return null
        // For example, an soi with both medianSuburb and documentationUri set gets the full
        // layout, never the download row.
        return if (soi.medianSuburb != null) {
            buildSoiSection(context, soi)
        } else if (soi.documentationUri != null) {
            buildDocumentSection(context)
        } else {
            buildContactAgentSection(context)
        }
    }
}
