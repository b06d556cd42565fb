/*
 * Builds the nbn connectivity part of a property screen as a list of row models: a spacer, an
 * action card describing the technology, an expandable disclaimer that reports analytics events,
 * and a closing divider. It returns null when the feature flag is off, the address has no nbn
 * details, or the technology's description or abbreviation is empty. Callers can take the items of
 * the returned section and append them to another section.
 */
package app.nbn

import analytics.AnalyticsTracker
import analytics.EventPropertiesSource
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics3.EventName
import analytics3.MixPanelPage
import android.content.Context
import app.data.FeatureFlags
import app.graph.ExpandableModel
import app.theme.FontToken.StandardTokens
import app.ui.items.DividerViewHolder
import app.ui.items.ImpressionSpacerModel
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.NBNDetails
import au.com.evtevik.model.PropertyDetail
import cards.ActionModel

object NbnSectionBuilder {

    /**
     * Held on the object, so one value is shared by every section built. Here it is read only as
     * the disclaimer's initial expanded state.
     */
    private var disclaimerAccepted: Boolean = false

    /**
     * Builds the nbn(r) connectivity section for a [PropertyDetail].
     *
     * Returns null if the feature flag is off, no nbn data is present,
     * or the nbn technology has an empty description or abbreviation.
     *
     * @param context   Android context — required for string resources and analytics.
     * @param detail    The property detail data source.
     * @param nbnTapAction  Lambda invoked when the user taps the nbn connectivity card.
     */
    fun buildNbnSection(
        context: Context,
        detail: PropertyDetail,
        nbnTapAction: () -> Unit
    ): SectionAdapter? {
        if (!FeatureFlags.isNbnEnabled()) return null
        val nbnDetails: NBNDetails = detail.address?.nbnDetails ?: return null

        val technology = nbnDetails.technology
        // These safe calls let a null technology pass both checks.
        if (technology?.isDescriptionEmpty() == true) return null
        if (technology?.isAbbreviationEmpty() == true) return null

        val section = SectionAdapter("NBNSectionIdentifier")

        // When technology is null, the section holds only the closing divider.
        if (technology != null) {
            // A null description becomes empty. For example, "Fibre to the Premises" and "FTTP"
            // give the title "nbn® Fibre to the Premises (FTTP) is available in this property".
            val description: String = technology.description.orEmpty()
            val abbreviation: String = technology.abbreviation
            val brandName: String? = technology.brandName

            section.items.add(ImpressionSpacerModel(height = 16))
            section.items.add(
                cards.ActionModel(
                    title = SpannableTextBuilder.createSpannable(
                        text = "nbn\u00ae $description ($abbreviation) is available in this property",
                        token = StandardTokens.bodyMediumAlt
                    ),
                    subTitle = brandName?.let {
                        // The subtitle exists only when brandName is non-null, and it embeds that
                        // name after the speed-tier label.
                        SpannableTextBuilder.createSpannable(
                            text = "Max wholesale speed tier available: $it",
                            token = StandardTokens.labelSmallBold,
                            boldString = "nbn\u00ae",
                            boldToken = StandardTokens.labelSmallRegular
                        )
                    },
                    image = DrawableIds.nbnIcon,
                    action = nbnTapAction
                )
            )
            // The disclaimer row carries two analytics hooks: one for expansion, and one fired on
            // impression for the connectivity card.
            section.items.add(
                ExpandableModel(
                    expandedText = SpannableTextBuilder.createSpannable(
                        text = context.getString(StringIds.nbnDisclaimerTitle),
                        token = StandardTokens.labelSmallRegular
                    ),
                    titleIcon = DrawableIds.nbnDisclaimerIcon,
                    title = SpannableTextBuilder.createSpannable(
                        text = context.getString(StringIds.nbnDisclaimerDescription),
                        token = StandardTokens.labelSmallBold,
                        boldString = "nbn",
                        boldToken = StandardTokens.labelSmallRegular
                    ),
                    isExpanded = disclaimerAccepted,
                    action = { isExpanding ->
                        if (isExpanding) {
                            // The event is sent only when the row expands, never on collapse.
                            AnalyticsTracker.trackEvent(
                                EventName.TAP_TO_DISPLAY_NBN_DISCLAIMER,
                                MixPanelPage(detail),
                                arrayListOf<EventPropertiesSource>(detail),
                                context
                            )
                        }
                    },
                    onExpandTextTapped = { /* no-op */ },
                    impressionAction = {
                        AnalyticsTracker.trackEvent(
                            EventName.VIEWED_NBN_CONNECTIVITY_CARD,
                            MixPanelPage(detail),
                            arrayListOf<EventPropertiesSource>(detail),
                            context
                        )
                    }
                )
            )
        }

        // Appended in every non-null case, so the section always ends with a divider.
        section.items.add(DividerViewHolder.DividerModel(horizontalPadding = 16, topPadding = 8, bottomPadding = 8))
        return section
    }
}
