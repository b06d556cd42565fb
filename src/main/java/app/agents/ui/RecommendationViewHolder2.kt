/*
 * Shows a seller recommendation row with its title, a shortened review text, and a line naming the
 * suburb and, when known, the formatted date. Tapping the row runs the model's action.
 */
package app.agents.ui

import analytics.DateUtils
import android.view.View
import app.binding.PriceBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ItemMarker
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.LayoutIds
import au.com.evtevik.model.profiles.ProfileRecommendation

/**
 * A view holder for showing a seller recommendation item
 */
class RecommendationViewHolder2(private val binding: PriceBinding) : BaseViewHolder(binding.root) {

    class RecommendationItem(val review: ProfileRecommendation, override val action: () -> Unit) :
        ListItemModel(LayoutIds.recommendationItem), ViewHolderFactory, ItemMarker {

        override fun createViewHolder(view: View): BaseViewHolder {
            return RecommendationViewHolder2(PriceBinding.bind(view))
        }
    }

    override fun bind(model: ListItemModel) {
        if (model !is RecommendationItem) {
            return
        }

        binding.valueTwo.text = model.review.title

        // The review text is cut off after 165 characters
        val maxLength = if ((model.review.review?.length ?: 0) <= 165) {
            model.review.review?.length
        } else {
            165
        } ?: 0

        binding.valueThree.text = model.review.review?.subSequence(0, maxLength)
        binding.valueFour.text = StringBuilder().apply {
            append("Seller recommendation, ")
            append(model.review.suburb)
            // The four-space separator and the date are appended only when a date exists.
            model.review.date?.let { date ->
                append("    ")
                append(DateUtils.format(date))
            }
        }

        binding.root.setOnClickListener { model.action() }
    }
}
