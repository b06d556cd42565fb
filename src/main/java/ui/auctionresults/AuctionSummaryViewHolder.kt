/*
 * Fills a header bar with a summary's date label and clearance rate, and sends taps on the footer
 * to the item's callback.
 */
package ui.auctionresults

import analytics.DateUtils
import analytics.SpannableTextBuilder
import app.binding.HeaderBarBinding
import app.theme.FontToken
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.StringIds

class AuctionSummaryViewHolder(
    private val binding: HeaderBarBinding,
) : BaseViewHolder(binding.root) {

    override fun bind2(model: ListItemModel) {
        if (model is AuctionSummaryItem) {
            val endDateText = model.summary.endDate?.let { DateUtils.DISPLAY_FORMAT.format(it) }
            // A latest summary reads "Latest (date)", or just "Latest" when it has no end date;
            // other summaries show only the date, or an empty title when the date is null.
            val title = if (model.summary.isLatest) {
                if (endDateText != null) "Latest ($endDateText)" else "Latest"
            } else endDateText
            binding.closeButton.setColorFilter(StringIds.summary_icon_tint)
            binding.titleText.text = SpannableTextBuilder.createSpannable(
                title ?: "",
                FontToken.CompactTokens.bodySmall
            )
            // A rate of 72.4 shows "72% clearance"; a null rate leaves the subtitle empty.
            binding.subtitleText.text = SpannableTextBuilder.createSpannable(
                model.summary.clearanceRate?.let { String.format("%.0f", it) + "% clearance" } ?: "",
                FontToken.CompactTokens.bodySmall
            )

            binding.footerLayout.setOnClickListener {
                model.tapAction.invoke()
            }
        }
    }

}//end of class
