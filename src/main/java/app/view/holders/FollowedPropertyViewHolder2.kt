/*
 * Shows one followed property as a list row. The model holds the property, vertical padding and a
 * background color, and acts as the factory that binds a StatsBinding2 view into this holder.
 * bind2 fills in two address lines, three feature counts, an optional eer value and a type label.
 * It then sets the row's top and bottom margins from the model's padding.
 */
package app.view.holders

import analytics.SpannableTextBuilder
import analytics.UiUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.StatsBinding2
import app.theme.FontToken
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.VerticalPadding
import app.ui.items.ViewHolderFactory
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.StringIds
import au.com.evtevik.model.followproperties.FollowedProperty

class FollowedPropertyViewHolder2(private val binding: StatsBinding2) : BaseViewHolder(binding.root) {

    /**
     * The model is tied to the followed-property item layout id. Padding defaults to
     * VerticalPadding(8), and the background color defaults to the default background id.
     */
    data class FollowedPropertyModel(
        val followedProperty: FollowedProperty,
        val padding: VerticalPadding = VerticalPadding(8),
        val backgroundColor: Int = StringIds.defaultBackground
        ) : ListItemModel(EvtevikResourceIdsA.followedPropertyItem), ViewHolderFactory {

        /**
         * The view has already been created by the caller. This method only binds it and wraps it
         * in a new holder.
         */
        override fun createViewHolder(view: View): BaseViewHolder {
            val binding = StatsBinding2.bind(view)
            return FollowedPropertyViewHolder2(binding)
        }

        override fun toString(): String =
            "Model(followedProperty=$followedProperty, padding=$padding, backgroundColor=$backgroundColor)"
    }

    /**
     * Models of any other type are ignored, so the row keeps whatever it showed before.
     */
    override fun bind2(model: ListItemModel) {
        if (model is FollowedPropertyModel) {
            val context = binding.root.context
            val followedPropertyModel = model
            val property = followedPropertyModel.followedProperty.property
            // A missing property or address becomes an empty string, so both labels still get
            // styled text instead of null.
            binding.labelOne.text = SpannableTextBuilder.createSpannable(property?.address?.line1 ?: "", FontToken.StandardTokens.labelLarge)
            binding.labelTwo.text = SpannableTextBuilder.createSpannable(property?.address?.line2 ?: "", FontToken.StandardTokens.bodyMedium, StringIds.secondaryText)

            val features = followedPropertyModel.followedProperty.features
            if (features != null) {
                // Any count of zero or less shows "-". For example, 3 bedrooms shows "3" and 0
                // bedrooms shows "-".
                binding.labelFour.text = if (features.bedrooms > 0) features.bedrooms.toString() else "-"
                binding.labelThree.text = if (features.bathrooms.total > 0) features.bathrooms.total.toString() else "-"
                binding.captionText.text = if (features.parking.total > 0) features.parking.total.toString() else "-"

                // GONE collapses the space the value would take. The positive branch must set
                // VISIBLE again, because a reused holder may still be hidden from an earlier row.
                if (features.eer > 0) {
                    binding.valueText.visibility = View.VISIBLE
                    binding.valueText.text = features.eer.toString()
                } else {
                    binding.valueText.visibility = View.GONE
                }

                binding.footerText.text = features.getType().displayName
            } else {
                // Without features every field is reset, so a reused holder does not show a
                // previous property's values.
                binding.labelFour.text = "-"
                binding.labelThree.text = "-"
                binding.captionText.text = "-"
                binding.valueText.visibility = View.GONE
                binding.footerText.text = ""
            }

            // Update margins
            val params = binding.rowTwo.layoutParams as ConstraintLayout.LayoutParams
            // The cast assumes rowTwo's parent is a ConstraintLayout. Assigning the params back
            // afterwards makes the new margins take effect.
            params.topMargin = UiUtils.instance.pxToDp(context, followedPropertyModel.padding.top)
            params.bottomMargin = UiUtils.instance.pxToDp(context, followedPropertyModel.padding.bottom)
            binding.rowTwo.layoutParams = params
        }
    }
}
