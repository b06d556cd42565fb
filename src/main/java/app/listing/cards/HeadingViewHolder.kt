/*
 * Fills a FeatureRowBinding2 row from a HeadingItem. It sets both texts, shows at most one icon on
 * the side that the style's gravity picks, and sends clicks on the footer to the model's action. A
 * model of any other type gets only the base bind.
 */
package app.listing.cards

import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.FeatureRowBinding2
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder

class HeadingViewHolder(private val binding: FeatureRowBinding2) : BaseViewHolder(binding.root) {


    override fun bind(model: BaseListingModel) {
        super.bind(model)
        if (model is HeadingItem) {
            val context = binding.root.context
            binding.subtitleText.text = model.headingTitle
            binding.titleText.text = model.buttonTitle
            // Both images are hidden first because the holder is reused. An icon from an earlier
            // item would otherwise stay on screen when this item has no style or uses the other
            // side.
            binding.leftImage.visibility = View.GONE
            binding.rightImage.visibility = View.GONE

            model.buttonStyle?.let { style ->
                val icon = style.icon
                // Only Gravity.START puts the icon on the left. Every other gravity, END included,
                // falls through to the right image.
                if (style.iconPosition == Gravity.START) {
                    binding.leftImage.visibility = View.VISIBLE
                    binding.leftImage.setImageResource(icon)
                    binding.leftImage.setColorFilter(ContextCompat.getColor(context, style.tint))
                    // Changing the layout params in place takes effect on the next layout pass.
                    binding.leftImage.layoutParams.width = style.toPixelSize(context).width
                    binding.leftImage.layoutParams.height = style.toPixelSize(context).height
                } else {
                    binding.rightImage.visibility = View.VISIBLE
                    binding.rightImage.setImageResource(icon)
                    binding.rightImage.setColorFilter(ContextCompat.getColor(context, style.tint))
                    binding.rightImage.layoutParams.width = style.toPixelSize(context).width
                    binding.rightImage.layoutParams.height = style.toPixelSize(context).height
                }
            }

            // The click is set on the footer layout, not on the text views, so the whole footer
            // area runs the action.
            binding.footerLayout.setOnClickListener {
                model.action.invoke()
            }
        }
    }
}
