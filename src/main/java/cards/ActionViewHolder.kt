/*
 * Fills a listing_details row from an ActionModel. The title goes into the address text and the
 * subtitle into the beds text, and an optional tinted icon is shown. A click listener on the
 * details layout runs the model's action, and other model types leave the row unchanged.
 */
package cards

import analytics.AppPreferences
import analytics.PreferenceKey
import android.view.View
import app.binding.ListingDetailsBinding2
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel

class ActionViewHolder(private val binding: ListingDetailsBinding2) : BaseViewHolder(binding.root) {
    override fun bind2(model: ListItemModel) {
        if (model is ActionModel) {
            val context = binding.root.context
            val addressText = binding.addressText
            addressText.text = model.title
            binding.bedsText.text = model.subTitle
            // The icon is hidden first so that a recycled row which showed an image for an earlier
            // model does not keep it when this model has none.
            binding.favouriteIcon.visibility = View.GONE
            val image = model.image
            if (image != null) {
                binding.favouriteIcon.visibility = View.VISIBLE
                binding.favouriteIcon.setImageResource(image)
                val imageBackground = model.imageBackground
                if (imageBackground != null) {
                    // The colour resource is resolved through the row's context and applied as a
                    // colour filter on the icon, so it tints the drawable rather than the view
                    // background.
                    binding.favouriteIcon.setColorFilter(context.getColor(imageBackground))
                }
            }
            binding.detailsLayout.setOnClickListener { model.action() }
            val string = model.message
            if (string != null) {
                // The message text is set, but the view is hidden right after, and only the nested
                // branch below can make it visible.
                binding.priceText.text = string
                binding.priceText.visibility = View.GONE
                if ("release".equals("debug", ignoreCase = true)) {
                    if (AppPreferences.getInstance(context)
                            .getBooleanWithDefault(
                                PreferenceKey.NBN_DETAILS_STATS_SHOW_OR_HIDE_SPEED,
                                false
                            )
                    ) {
                        binding.priceText.visibility = View.VISIBLE
                    } else {
                        binding.priceText.visibility = View.GONE
                    }
                }
            }
        }
    }
}
