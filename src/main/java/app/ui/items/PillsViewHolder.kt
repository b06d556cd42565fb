/*
 * Each bind rebuilds the pill row from scratch: the container is emptied, then one TextView per
 * pillsList entry is added in list order with the location-tag background.
 */
package app.ui.items

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.FooterBinding
import au.com.evtevik.R

/**
 * A row of location pills from a PillsModel, one per location, each handing its LocationInfo to
 * the model's tappedAction.
 */
class PillsViewHolder(private val binding: FooterBinding) : BaseViewHolder(binding.root) {

    override fun bind(model: ListItemModel) {
        if (model !is PillsModel) return
        super.bind(model)
        val context = binding.root.context
        // Clearing first keeps a recycled row from showing the previous model's pills.
        binding.contentRow.removeAllViews()
        model.pillsList.forEach { location ->
            binding.contentRow.addView(TextView(context).apply {
                text = location.name
                background = ContextCompat.getDrawable(context, BackgroundStyle.LOCATION_TAG_STYLE.drawable)
                setTextColor(ContextCompat.getColor(context, R.color.neutral_heavy_default))
                // These paddings are raw pixels, not dp.
                setPadding(24, 12, 24, 12)
                setOnClickListener { model.tappedAction(location) }
            })
        }
    }
}
