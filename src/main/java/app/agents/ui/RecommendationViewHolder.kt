/*
 * Shows the property behind a recommendation: its formatted address as the title and up to four
 * features, each view made visible only when its value is positive. RecommendationItem is both the
 * list model, with a background colour the caller can override, and the factory that creates this
 * holder.
 */
package app.agents.ui

import android.view.View
import analytics.AnnotatedStringUtils
import app.binding.ListHeaderBinding
import app.theme.FontToken
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.StringIds
import au.com.evtevik.model.profiles.ProfileRecommendation

class RecommendationViewHolder(private val binding: ListHeaderBinding) : BaseViewHolder(binding.root) {

    override fun bind(model: ListItemModel) {
        super.bind(model)
        if (model is RecommendationItem) {
            super.bind(model)
            // listing header
            binding.title.text = model.review.getFormattedAddress()

            // stat
            val bbpLayout = binding.bbpLayout
            // Elvis binds tighter than ">", so a null features object or a null count compares as
            // 0 and the view is left untouched. For example, bedrooms 3 shows "3" in secondText.
            if (model.review.features?.bedrooms ?: 0 > 0) {
                bbpLayout.secondText.visibility = View.VISIBLE
                bbpLayout.secondText.text = AnnotatedStringUtils.createSpannableText(
                    model.review.features?.bedrooms.toString(), FontToken.StandardTokens.bodyMediumAlt)
            }
            // Baths go to firstText, parking to fourthText and eer to thirdText, so the slot order
            // differs from the order of the checks.
            if (model.review.features?.totalBaths ?: 0 > 0) {
                bbpLayout.firstText.visibility = View.VISIBLE
                bbpLayout.firstText.text = AnnotatedStringUtils.createSpannableText(
                    model.review.features?.totalBaths.toString(), FontToken.StandardTokens.bodyMediumAlt)
            }
            if (model.review.features?.totalParking ?: 0 > 0) {
                bbpLayout.fourthText.visibility = View.VISIBLE
                bbpLayout.fourthText.text = AnnotatedStringUtils.createSpannableText(
                    model.review.features?.totalParking.toString(), FontToken.StandardTokens.bodyMediumAlt)
            }
            // eer is a decimal with a 0.0 fallback. For example, 6.5 is shown as "6.5", while 0.0
            // or null leaves thirdText as it is.
            val eer = model.review.features?.eer ?: 0.0
            if (eer > 0) {
                bbpLayout.thirdText.visibility = View.VISIBLE
                bbpLayout.thirdText.text = AnnotatedStringUtils.createSpannableText(
                        model.review.features?.eer.toString(), FontToken.StandardTokens.bodyMediumAlt)
            }
        }
    }

    class RecommendationItem(val review: ProfileRecommendation , var modelBackgroundColor: Int = StringIds.string_U) :
            ListItemModel(EvtevikResourceIdsA.W1),
            ViewHolderFactory {
        /**
         * Defaults to string_U unless the caller passes another colour.
         */
        override fun backgroundColor(): Int = modelBackgroundColor

        override fun createViewHolder(view: View): BaseViewHolder {
            return RecommendationViewHolder(ListHeaderBinding.bind(view))
        }
    }
}
