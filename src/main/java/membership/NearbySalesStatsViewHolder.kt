/*
 * Renders a NearBySalesResults summary into a property_details view: a count headline, a sentence
 * with bedrooms, distance and period, and low, median and high prices. The median price is drawn
 * in the highlight color. Each text is styled with SpannableTextBuilder, using a base token plus a
 * separate token for the substrings passed as bold. The whole content layout runs the model's tap
 * action.
 */
package membership

import analytics.SpannableTextBuilder

import app.binding.PropertyDetailsBinding
import app.rating.RemoteConfigManager
import app.theme.FontToken
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder

import au.com.evtevik.StringIds

import android.text.Layout

class NearbySalesStatsViewHolder(private val binding: PropertyDetailsBinding) : BaseViewHolder(binding.rootView) {
    override fun bind(model: BaseListingModel) {
        if (model is NearbySalesStatsRowModel) {
            val context = binding.rootView.context

            val sales = model.results.count
            val propertyType = model.results.propertyType

            // When `propertyType` is null, or its plural form comes back null, the word falls back
            // to "unknown". For example, 3 sales with no type gives "3 UNKNOWN SOLD".
            val saleType = propertyType?.singlePluralWithoutCount(sales)?.lowercase() ?: "unknown"
            // Uppercasing leaves the digits of `sales` unchanged, so the "$sales" bold string
            // passed below still matches the headline.
            val dateString = "$sales $saleType sold".uppercase()

            binding.dateText.text = SpannableTextBuilder.createStyledSpannable(
                string = dateString,
                token = FontToken.StandardTokens.labelSmallRegular,
                boldStrings = arrayListOf("$sales"),
                boldToken = FontToken.CompactTokens.headlineMedium,
                boldColor = StringIds.highlight
            )


            // Keep only the period from the remote sold title, e.g. its number and unit.
            val summaryString = RemoteConfigManager()
                .getString(RemoteConfigManager.RemoteConfigOption.SEARCH_TYPE_SOLD_TITLE_TEXT)
                .replace("Sold", "")
                .replace("last", "")
                .replace("(", "")
                .replace(")", "")
                .trim()
            // The replacements are case-sensitive and remove every occurrence. For example, a
            // title "Sold (last 12 months)" leaves "12 months", giving "... in the last 12
            // months". The bold list repeats the bedrooms text, the distance and `summaryString`
            // exactly as they appear here.
            val text = "${model.results.bedrooms} bed within " +
                "${model.results.getFormattedDistance()} in the last $summaryString"

            binding.footerText.text = SpannableTextBuilder.createStyledSpannable(
                string = text,
                token = FontToken.StandardTokens.bodyMedium,
                boldStrings = arrayListOf(
                    "${model.results.bedrooms} bed",
                    model.results.getFormattedDistance(),
                    summaryString
                ),
                boldToken = FontToken.StandardTokens.bodyMediumAlt,
                alignment = Layout.Alignment.ALIGN_CENTER
            )

            // The low, median and high prices each get a leading "$", and "K" and "M" are passed
            // as bold strings styled with the larger label token.
            binding.addressText.text = SpannableTextBuilder.createStyledSpannable(
                string = "$${model.results.getFormattedPriceLow()}",
                token = FontToken.CompactTokens.bodyLarge,
                boldStrings = arrayListOf("K", "M"),
                boldToken = FontToken.StandardTokens.labelLarge
            )

            // The median is the only price whose base and bold text both use the highlight color.
            binding.bathroomsText.text = SpannableTextBuilder.createStyledSpannable(
                string = "$${model.results.getFormattedPriceMedian()}",
                token = FontToken.CompactTokens.bodyLarge,
                color = StringIds.highlight,
                boldStrings = arrayListOf("K", "M"),
                boldToken = FontToken.StandardTokens.labelLarge,
                boldColor = StringIds.highlight
            )

            binding.subtitleText.text = SpannableTextBuilder.createStyledSpannable(
                string = "$${model.results.getFormattedPriceHigh()}",
                token = FontToken.CompactTokens.bodyLarge,
                boldStrings = arrayListOf("K", "M"),
                boldToken = FontToken.StandardTokens.labelLarge
            )

            binding.contentLayout.setOnClickListener {
                model.tapAction()
            }
        }
    }
}
