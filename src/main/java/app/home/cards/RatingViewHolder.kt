/*
 * Shows a RatingItem's ratingCount both as text and on ratingBar, next to a fixed reviews caption.
 */
package app.home.cards

import analytics.SpannableTextBuilder
import app.binding.RatingRowBinding
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder

class RatingViewHolder(private val binding: RatingRowBinding) : BaseViewHolder(binding.root) {

    override fun bind(model: BaseListingModel) {
        val ratingItem = model as? RatingItem ?: return
        // The Double is printed as is, so 4.0 shows as "4.0", while ratingBar gets the same number
        // narrowed to Float.
        binding.nameText.text = ratingItem.ratingCount.toString()
        binding.ratingBar.rating = ratingItem.ratingCount.toFloat()
        binding.valueText.text = SpannableTextBuilder.createSpannable(
            text = "From 761 reviews, as of Nov 2020",
            boldString = "761 reviews"
        )
    }
}
