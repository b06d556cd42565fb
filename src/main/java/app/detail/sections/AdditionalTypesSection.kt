/*
 * Turns a property's additional types into an optional list section: a title header, a spacer, one
 * row per pair of types and a closing spacer. Returns null when the detail has no feature data or
 * its type list is empty, so callers can leave the section out.
 */
package app.detail.sections

import analytics.SimpleAdapter
import analytics.SpannableTextBuilder
import android.content.Context
import app.theme.FontToken
import app.ui.items.ImpressionSpacerModel
import app.ui.items.SpacerModel
import app.ui.items.TextViewHolder2
import app.ui.items.TwoLabelModel
import au.com.evtevik.StringResources
import au.com.evtevik.model.PropertyDetail

object AdditionalTypesSection {
    fun buildSection(
        context: Context,
        detail: PropertyDetail,
    ): SimpleAdapter? {
        // A null graphPropertyFeatures skips this block and ends at the final return null.
        detail.graphPropertyFeatures?.let { graphPropertyFeatures ->
            if (graphPropertyFeatures.additionalTypes.size < 1) return null

            val types = graphPropertyFeatures.additionalTypes
            return SimpleAdapter("Additional types").apply {
                header = TextViewHolder2.TextModel(context.getString(StringResources.additional_types_title))
                items.add(ImpressionSpacerModel(8))
                // Two types per row; the second label stays empty when the count is odd.
                (0 until types.size step 2).forEach { index ->
                    val label1 = types.getOrNull(index)?.displayName ?: ""
                    // With three types the loop visits indices 0 and 2, giving the rows (first,
                    // second) and (third, "").
                    val label2 = types.getOrNull(index + 1)?.displayName ?: ""
                    items.add(
                        TwoLabelModel(
                            label1 = SpannableTextBuilder.createSpannable(label1, FontToken.StandardTokens.bodyMedium),
                            label2 = SpannableTextBuilder.createSpannable(label2, FontToken.StandardTokens.bodyMedium)
                        )
                    )
                }
                items.add(SpacerModel(topPadding = 8, bottomPadding = 8))
            }
        }
        // Reached only when graphPropertyFeatures is null, since the block above returns on both
        // of its paths.
        return null
    }
}
