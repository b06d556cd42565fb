/*
 * Binds an EarlyAccessModel into the early-access card, showing a day countdown to the property's
 * scheduled market date, the formatted date itself, and an animation whose progress depends on how
 * near that date is. Clicks run the model's action.
 */
package app.showcase

import android.view.View
import analytics.DateUtils
import app.binding.LottieCardBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.StringResources
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EarlyAccessViewHolder(private val binding: LottieCardBinding) :
    BaseViewHolder(binding.root) {
    private val dateFormat = SimpleDateFormat("dd MMM", Locale.ENGLISH)

    override fun bind2(model: ListItemModel) {
        super.bind2(model)
        if (model is EarlyAccessModel) {
            val context = binding.root.context
            val currentDate = Date()
            val futureDate = model.earlyAccess.property?.scheduledMarketDate
            // The countdown adds one to daysBetween, so a result of 4 is shown as "5" followed by
            // the days label.
            val days = (DateUtils.daysBetween(
                currentDate,
                futureDate
            ) + 1).toString() + " " + context.getString(StringResources.daysLabel)
            binding.titleText.text = days

            binding.animationView.progress =
                alphaForDate(model.earlyAccess.property?.scheduledMarketDate)

            val subtitle =
                context.getString(StringResources.scheduledDateLabel) + " " + (model.earlyAccess.property?.scheduledMarketDate?.let { dateFormat.format(it) } ?: "")
            binding.subtitleText.text = subtitle

            binding.root.setOnClickListener {
                onItemClicked(model, it)
            }
        }
    }

    private fun onItemClicked(model: ListItemModel, it: View) {
        (model as EarlyAccessModel).action.invoke()
    }

    companion object {
        fun alphaForDate(date: Date?): Float {
            val currentDate = Date()
            val days = DateUtils.daysBetween(currentDate, date)

            // Maps the same shifted day count to animation progress in steps of two: 5 gives 0.7f,
            // 0 gives 1f, and anything above 14 or below 0 falls to 0.01f.
            return when (days + 1) {
                0 -> 1f
                1, 2 -> 0.9f
                3, 4 -> 0.8f
                5, 6 -> 0.7f
                7, 8 -> 0.5f
                9, 10 -> 0.3f
                11, 12 -> 0.2f
                13, 14 -> 0.1f
                else -> 0.01f
            }
        }
    }
}
