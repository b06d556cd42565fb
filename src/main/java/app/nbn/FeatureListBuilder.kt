package app.nbn

import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import android.content.Context
import app.data.FeatureFlags
import app.ui.items.DividerViewHolder
import app.ui.items.SpannableActionItem
import app.ui.items.TextViewHolder2
import au.com.evtevik.model.PropertyDetail

/**
 * Builds the property's "Features" section, ending with nbn content or a divider.
 */
object FeatureListBuilder {

    /**
     * Builds the "Features" section from a [PropertyDetail].
     *
     * Returns null if there are no features and either no nbn data is available
     * or the property is build-to-rent.
     *
     * @param context   Android context — forwarded to [NbnSectionBuilder.buildNbnSection].
     * @param detail    The property detail data source.
     * @param nbnTapAction  Lambda invoked when the user taps the NBN card.
     */
    fun buildFeatureSection(
        context: Context,
        detail: PropertyDetail,
        nbnTapAction: () -> Unit
    ): SectionAdapter? {
        // With no features, the section is kept only when the flag is on, nbn data exists and the
        // property is not build-to-rent.
        if (detail.featureList.isEmpty()) {
            val hasNbn = detail.address?.nbnDetails != null && FeatureFlags.isNbnEnabled()
            if (!hasNbn || detail.isBuildToRent) return null
        }

        val section = SectionAdapter("Features")
        // Cleared first so the section holds only the rows added below.
        section.items.clear()
        section.header = TextViewHolder2.TextModel("Features")

        // Feature bullet rows
        for (feature in detail.featureList) {
            section.items.add(
                SpannableActionItem(
                    title = SpannableTextBuilder.createSpannable(text = "\u2022  $feature")
                )
            )
        }

        // Build-to-rent properties only get a closing divider
        if (detail.isBuildToRent) {
            // Build-to-rent never gets nbn content, even when nbn data is present.
            section.items.add(DividerViewHolder.DividerModel(horizontalPadding = 16, topPadding = 8, bottomPadding = 8))
            return section
        }

        // nbn section, or a divider when there is none
        val nbnSection = NbnSectionBuilder.buildNbnSection(context, detail, nbnTapAction)
        if (nbnSection != null) {
            // nbn items go straight into this section and already end with their own divider, so
            // none is added here.
            section.items.addAll(nbnSection.items)
        } else {
            // With empty features and no nbn section, only the header and this divider remain.
            section.items.add(DividerViewHolder.DividerModel(horizontalPadding = 16, topPadding = 8, bottomPadding = 8))
        }

        return section
    }
}
