/*
 * Builds the primary and secondary feature blocks of the property detail screen as SectionAdapter
 * lists, returning null for an empty feature list. Primary features become icon cards with a title
 * and description. Secondary features become bullet rows, cut to five until "View all features" is
 * tapped. That tap rebuilds the section expanded and hands it to the callback's setSimpleAdapter.
 * The block from NbnSectionBuilder is appended after the secondary rows, or a divider is added
 * when it returns null.
 */
package app.detail.sections

import analytics.SectionAdapter
import analytics.StyledIcon
import analytics.SpannableTextBuilder.createStyledSpannable
import android.content.Context
import android.util.Size
import app.listing.cards.PropertyDetailActions
import app.nbn.NbnSectionBuilder
import app.theme.FontToken
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.DividerViewHolder.DividerModel
import app.ui.items.IconButtonViewHolder.IconButtonModel
import app.ui.items.IconCardViewHolder.IconCardModel
import app.ui.items.SpacerViewHolder.SpacerModel
import app.ui.items.TextViewHolder2.TextModel
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.PrimaryFeature
import au.com.evtevik.model.PropertyDetail

object PropertyFeatureSections {

    fun primaryFeaturesSection(
        context: Context,
        primaryFeatures: ArrayList<PrimaryFeature>
    ): SectionAdapter? {
        // An empty list yields no section, so the "Property features" header never stands alone.
        if (primaryFeatures.isEmpty()) return null
        val section = SectionAdapter("PrimaryFeatures").apply {
            header = TextModel("Property features")
            items += SpacerModel(height = 16)
            // Each card is followed by a 16-high spacer, so n features give one leading spacer
            // plus 2n items.
            primaryFeatures.forEach {
                items += IconCardModel(
                    createStyledSpannable(it.title, FontToken.StandardTokens.labelLarge),
                    createStyledSpannable(it.description ?: "", FontToken.StandardTokens.bodyMedium, StringIds.secondaryText),
                    it.resourceIcon(context),
                    StringIds.featureIconTint,
                    Size(48, 48),
                    StringIds.accent,
                ) {
                    // Cards respond to taps with nothing.
                    noOp()
                }
                items += SpacerModel(height = 16)
            }
        }

        return section
    }

    fun secondaryFeaturesSection(
        context: Context,
        propertyDetail: PropertyDetail,
        isExpandedDescription: Boolean,
        nbnTapAction: () -> Unit,
        callback: PropertyDetailActions?,
    ): SectionAdapter? {
        val features = propertyDetail.secondaryFeatures
        if (features.isEmpty()) return null
        val section = SectionAdapter("SecondaryFeatures").apply {
            // 9999 acts as no limit. For example, 8 features show 5 rows plus the button when
            // collapsed, and all 8 rows with no button when expanded.
            val maxItems = if (isExpandedDescription) 9999 else 5
            // The test uses the total count, so exactly 5 features show in full with no button.
            val appendButton = features.size > 5
            features.take(maxItems).forEach {
                items += IconButtonModel(
                    createStyledSpannable(it, FontToken.StandardTokens.bodyMedium),
                    DrawableIds.featureBullet,
                    StringIds.listIconTint,
                    Size(24, 24),
                ) {
                    noOpAction()
                }
                items += SpacerModel(height = 8)
            }
            // Once expanded, there is no button, and nothing in this section collapses the list
            // again.
            if (appendButton && !isExpandedDescription) {
                items += SpacerModel(height = 12)
                items += ButtonItem(
                    "View all features",
                    ButtonStyle.WHITE,
                    null,
                    null,
                    action = {
                        onNbnFeaturesClick(context, propertyDetail, nbnTapAction, callback)
                    }
                )
            }
            // Only the returned section's rows are copied in, not any header it carries.
            NbnSectionBuilder.buildNbnSection(context, propertyDetail, nbnTapAction)
                ?.let {
                    items += it.items
                } ?: run {
                // The divider appears only when there is no NBN block.
                items += DividerModel(16, 8)
            }
        }
        return section
    }

    private fun onNbnFeaturesClick(
        context: Context,
        propertyDetail: PropertyDetail,
        nbnTapAction: () -> Unit,
        callback: PropertyDetailActions?
    ) {
        // The rebuild is always expanded.
        val section = secondaryFeaturesSection(context, propertyDetail, true, nbnTapAction, callback)
        // With a null callback, the section is built and then dropped.
        callback?.setSimpleAdapter(section)
    }

    /**
     * Empty tap handler for the primary feature cards.
     */
    private fun noOp() {

    }

    /**
     * Empty tap handler for the secondary bullet rows.
     */
    private fun noOpAction() {

    }
}
