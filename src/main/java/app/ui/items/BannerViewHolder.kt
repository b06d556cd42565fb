/*
 * Fills a row view from an ActionRowItem: an optional tinted badge, a title, optional caption and
 * distance texts, an optional accessory image with an optional tint, and a background colour. Taps
 * on the footer layout are routed to the item's tapAction. Models of any other type leave the
 * views as they were.
 */
package app.ui.items

import android.view.View
import androidx.core.content.ContextCompat
import app.binding.PhotoStripBinding
import au.com.evtevik.StringIds
import au.com.evtevik.resolveColor

class BannerViewHolder(private val binding: PhotoStripBinding) : BaseViewHolder(binding.root) {

    private fun onButtonClick(model: BaseListingModel, view: View) {
        // The cast holds because this method is only reached from the listener set inside bind2's
        // ActionRowItem branch.
        val actionRow = model as ActionRowItem
        actionRow.tapAction()
    }

    override fun bind2(model: BaseListingModel) {
        if (model is ActionRowItem) {
            val context = binding.root.context

            // Each optional view is hidden before its value is checked, so a later bind with a
            // null value does not leave the earlier value showing.
            binding.badgeImage.visibility = View.GONE
            model.image?.let {
                binding.badgeImage.setImageResource(it)
                binding.badgeImage.visibility = View.VISIBLE
                binding.badgeImage.setColorFilter(ContextCompat.getColor(context, StringIds.badgeTint))
            }

            binding.footnoteText.text = model.title

            binding.captionText.visibility = View.GONE
            model.subTitle?.let {
                binding.captionText.visibility = View.VISIBLE
                binding.captionText.text = it
            }

            binding.headlineText.visibility = View.GONE
            model.distanceLabel?.let {
                binding.headlineText.visibility = View.VISIBLE
                binding.headlineText.text = it
            }

            binding.heroImage.visibility = View.GONE
            model.accessory?.let {
                binding.heroImage.visibility = View.VISIBLE
                binding.heroImage.setImageResource(it)

                // Removes a tint left over from an earlier bind when accessoryColor is null.
                binding.heroImage.clearColorFilter()
                model.accessoryColor?.let {color ->
                    binding.heroImage.setColorFilter(ContextCompat.getColor(context, color))
                }
            }

            binding.footerLayout.setBackgroundColor(context.getColor(model.backgroundColor))
            binding.footerLayout.setOnClickListener {
                onButtonClick(model, it)
            }
        }
    }
}
