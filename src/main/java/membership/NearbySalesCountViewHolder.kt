/*
 * Fills a price_row view from a NearbySalesCountRowModel. The count becomes an "N properties
 * found" title, the parameters go unstyled into the value text, and the sort text becomes the
 * caption. The details layout gets the model's background color and, on tap, its action.
 */
package membership

import analytics.SpannableTextBuilder

import androidx.core.content.ContextCompat

import app.binding.PriceRowBinding
import app.theme.FontToken
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder

class NearbySalesCountViewHolder(private val binding: PriceRowBinding) : BaseViewHolder(binding.root) {
    override fun bind(model: BaseListingModel) {
        // Any other model type is ignored, so the views keep whatever an earlier bind put in them.
        if (model is NearbySalesCountRowModel) {
            val context = binding.root.context
            val titleText = binding.titleText
            val headerText = "${model.count} properties found"
            titleText.text =  SpannableTextBuilder.createStyledSpannable(
                string = headerText,
                token = FontToken.StandardTokens.labelSmallRegular
            )

            binding.valueText.text = model.parameters

            binding.captionText.text = SpannableTextBuilder.createStyledSpannable(
                string = model.sort,
                token = FontToken.StandardTokens.labelSmallRegular
            )

            // `backgroundColor` is a resource id, not a color value, so it is resolved through the
            // context first.
            binding.detailsLayout.setBackgroundColor(ContextCompat.getColor(context, model.backgroundColor))

            binding.detailsLayout.setOnClickListener {
                model.action()
            }
        }
    }
}
