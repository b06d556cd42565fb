/*
 * Shows one open-house event on a property card: its local date and time, an optional venue and an
 * online-auction flag, with the calendar image calling the item's callback. Short aliases map the
 * card's general-purpose views to these roles. A recycled view may still hold an earlier event's
 * values, so every field is reset or set again on each bind.
 */
package ui.auctionresults

import analytics.DateUtils
import analytics.SpannableTextBuilder
import android.view.View
import app.binding.PropertyCardBinding3
import app.theme.FontToken
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.StringIds
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class OpenHouseEventViewHolder(
    private val binding: PropertyCardBinding3,
) : BaseViewHolder(binding.root) {
    private val dateLabel = binding.titleText
    private val timeLabel = binding.subtitleText
    private val calendarImage = binding.imageView
    private val venueLabel = binding.priceText
    private val onlineFlagLabel = binding.statusText

    /**
     * Sets the formatter to the device's current time zone before formatting, so the output is
     * local time. This changes the DateUtils formatter object itself, and every other user of that
     * formatter sees the new zone.
     */
    private fun formatDate(date: Date, dateFormat: SimpleDateFormat): String {
        dateFormat.timeZone = TimeZone.getDefault()
        return dateFormat.format(date)
    }

    override fun bind2(model: ListItemModel) {
        if (model is OpenHouseEventItem) {
            // The date and time labels are cleared first and filled only when a start time exists.
            dateLabel.text = ""
            timeLabel.text = ""
            model.event.startTime?.let { datetime ->
                dateLabel.text = SpannableTextBuilder.createSpannable(
                    formatDate(datetime, DateUtils.INSPECTION_FORMAT),
                    FontToken.StandardTokens.bodyMediumAlt
                )
                timeLabel.text = SpannableTextBuilder.createSpannable(
                    formatDate(datetime, DateUtils.TIME_FORMATER),
                    FontToken.StandardTokens.bodyMedium,
                    StringIds.auction_time_text
                )
            }

            calendarImage.setOnClickListener {
                model.onCalenderAction.invoke()
            }

            // Hidden by default and shown only when the event has a venue, so a recycled card
            // never keeps an earlier venue visible.
            venueLabel.visibility = View.GONE
            model.event.venue?.let { venue ->
                venueLabel.visibility = View.VISIBLE
                venueLabel.text = SpannableTextBuilder.createSpannable(
                    venue,
                    FontToken.StandardTokens.bodyMediumAlt
                )
            }

            onlineFlagLabel.visibility =
                if (model.event.hasOnlineAuction) View.VISIBLE
                else View.GONE
        }
    }
} //end of class
