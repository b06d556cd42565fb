/*
 * Fills a listing layout with an auction results summary. It shows a fixed title, the auction
 * date, this year's and last year's clearance rates, a progress bar, five auction counts and a
 * notice. It reuses the general-purpose views of the listing binding, so view names do not match
 * the data they show. Taps on the content area are passed to the item's callback.
 */
package ui.auctionresults

import analytics.DateUtils
import analytics.SpannableTextBuilder
import android.annotation.SuppressLint
import app.binding.ListingDetailsBinding
import app.theme.FontToken
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources

class AuctionResultsViewHolder(
    private val binding: ListingDetailsBinding,
) : BaseViewHolder(binding.root) {

    /**
     * Rounds to a whole number with no decimals: 67.5 becomes "68", because Java's Formatter
     * rounds half up. A null value formats as the text "null".
     */
    private fun formatPercent(value: Double?): String =
        String.format("%.0f", value)

    @SuppressLint("SetTextI18n")
    override fun bind2(model: ListItemModel) {
        if (model is AuctionResultsItem) {
            // Title
            var title = binding.root.context.getString(StringResources.auction_results_title)
            binding.addressText.text = SpannableTextBuilder.createSpannable(
                title,
                FontToken.CompactTokens.titleMediumAlt
            )

            // Subtitle
            title = DateUtils.getAuctionFormattedDate(model.summary.endDate)
            binding.priceText.text = SpannableTextBuilder.createSpannable(
                title,
                FontToken.CompactTokens.labelLarge,
                StringIds.auction_date_text
            )
            // Last year's rate, for example 71.4, renders as "71% this time last year".
            binding.subtitleText.text = "${formatPercent(model.summary.clearanceRateLastYear)}% this time last year"

            // The current clearance rate as a rounded percentage, for example 64.6 shows as "65%".
            binding.descriptionText.text = SpannableTextBuilder.createSpannable(
                (formatPercent(
                    if (model.summary.clearanceRate != null) model.summary.clearanceRate else null
                ) + "%"),
                FontToken.CompactTokens.bodyLarge
            )
            // The bar takes the rate truncated, not rounded, so 64.6 sets progress to 64; a null
            // rate sets it to 0.
            binding.progressBar.progress = model.summary.clearanceRate?.toInt()
                ?: 0

            binding.captionText.text = "${formatPercent(
                if (model.summary.clearanceRate != null) model.summary.clearanceRate else null
            )}%"

            // The five auction counts go into general-purpose text views of the shared listing
            // layout as plain, unstyled text.
            binding.headerText.text = "${model.summary.scheduled}"
            binding.titleText.text = "${model.summary.reported}"
            binding.dateText.text = "${model.summary.sold}"
            binding.footerText.text = "${model.summary.withdrawn}"
            binding.carsText.text = "${model.summary.passedIn}"

            // Only "Learn more" is passed as the bold part with the link colour; the rest of the
            // notice gets the builder's default styling.
            binding.bedsText.text = SpannableTextBuilder.createStyledSpannable(
                "\u24d8 Evtevik clearance rate data is based on properties scheduled for auction on Saturday only. Learn more",
                boldStrings = arrayListOf("Learn more"),
                boldToken = FontToken.StandardTokens.bodyMedium,
                boldColor = StringIds.link_text,
            )

            // The callback receives contentLayout as its view, not the item's root view.
            binding.contentLayout.setOnClickListener {
                model.tapAction.invoke(binding.contentLayout)
            }
        }
    }//end of method
}//end of class
