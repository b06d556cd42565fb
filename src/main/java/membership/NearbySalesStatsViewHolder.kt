package membership

import analytics.SpannableTextBuilder

import app.binding.PropertyDetailsBinding
import app.rating.RemoteConfigManager
import app.theme.FontToken
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder

import au.com.evtevik.StringIds

import android.text.Layout

class NearbySalesStatsViewHolder(private val binding: PropertyDetailsBinding) : BaseViewHolder(binding.root) {
    override fun bind(model: BaseListingModel) {
        if (model is NearbySalesStatsRowModel) {
            val context = binding.root.context

            val sales = model.results.count
            val propertyType = model.results.propertyType

            val saleType = propertyType?.singlePluralWithoutCount(sales)?.lowercase() ?: "unknown"
            val dateString = "$sales $saleType sold".uppercase()

            binding.dateText.text = SpannableTextBuilder.createStyledSpannable(
                fullText = dateString,
                baseFont = FontToken.StandardTokens.labelSmallRegular,
                partsToHighlight = arrayListOf("$sales"),
                highlightFont = FontToken.CompactTokens.headlineMedium,
                highlightColor = StringIds.highlight
            )


            // Keep only the period from the remote sold title, e.g. its number and unit.
            val summaryString = RemoteConfigManager()
                .getString(RemoteConfigManager.RemoteConfigOption.SEARCH_TYPE_SOLD_TITLE_TEXT)
                .replace("Sold", "")
                .replace("last", "")
                .replace("(", "")
                .replace(")", "")
                .trim()
            val text = "${model.results.bedrooms} bed within " +
                "${model.results.formattedDistance} in the last $summaryString"

            binding.footerText.text = SpannableTextBuilder.createStyledSpannable(
                fullText = text,
                baseFont = FontToken.StandardTokens.bodyMedium,
                partsToHighlight = arrayListOf(
                    "${model.results.bedrooms} bed",
                    model.results.formattedDistance,
                    summaryString
                ),
                highlightFont = FontToken.StandardTokens.bodyMediumAlt,
                alignment = Layout.Alignment.ALIGN_CENTER
            )

            binding.addressText.text = SpannableTextBuilder.createStyledSpannable(
                fullText = "$${model.results.formattedPriceLow}",
                baseFont = FontToken.CompactTokens.bodyLarge,
                partsToHighlight = arrayListOf("K", "M"),
                highlightFont = FontToken.StandardTokens.labelLarge
            )

            binding.bathroomsText.text = SpannableTextBuilder.createStyledSpannable(
                fullText = "$${model.results.formattedPriceMedian}",
                baseFont = FontToken.CompactTokens.bodyLarge,
                baseColor = StringIds.highlight,
                partsToHighlight = arrayListOf("K", "M"),
                highlightFont = FontToken.StandardTokens.labelLarge,
                highlightColor = StringIds.highlight
            )

            binding.subtitleText.text = SpannableTextBuilder.createStyledSpannable(
                fullText = "$${model.results.formattedPriceHigh}",
                baseFont = FontToken.CompactTokens.bodyLarge,
                partsToHighlight = arrayListOf("K", "M"),
                highlightFont = FontToken.StandardTokens.labelLarge
            )

            binding.contentLayout.setOnClickListener {
                model.tapAction()
            }
        }
    }
}
