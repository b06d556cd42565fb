/*
 * Binds a followed property to a card: its image, a relationship badge, two address lines, and
 * bedroom, bathroom, parking and EER figures. The property inside FollowedProperty may be null,
 * and then the address lines are blank. Tapping photoImage runs the model's editAction. The
 * features block either fills every figure from the features or, when they are absent, resets each
 * one, so nothing from an earlier bind stays visible.
 */
package app.view.holders

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import analytics.UiUtils
import analytics.SpannableTextBuilder
import app.binding.PropertyDetailBinding
import app.glide.GlideApp
import app.theme.FontToken.StandardTokens
import app.ui.items.BaseViewHolder
import app.ui.items.ItemMarker
import app.ui.items.ListItemModel
import app.ui.items.VerticalPadding
import app.ui.items.ViewHolderFactory
import au.com.evtevik.DrawableIds
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.followproperties.FollowedProperty

class FollowedPropertyViewHolder(
    private val binding: PropertyDetailBinding
) : BaseViewHolder(binding.root) {


    override fun bind2(model: ListItemModel) {
        super.bind2(model)

        (model as? Model)?.let {

            val context = binding.root.context

            val property = it.followedProperty.property


            // Property image
            GlideApp.with(context)
                .load(property?.imageUrl.toString())
                .placeholder(DrawableIds.ic_placeholder_property_icon)
                .into(binding.logoImage)


            // The badge text and its background tint both come from the relationship.
            binding.addressText.text = it.followedProperty.relationship.badgeTitle
            binding.addressText.background.setTint(
                ContextCompat.getColor(
                    context,
                    it.followedProperty.relationship.getPillBackgroundColour()
                )
            )

            binding.photoImage.setOnClickListener { _ ->
                it.editAction.invoke()
            }

            // A missing property or address gives an empty title rather than failing.
            binding.titleText.text = SpannableTextBuilder.createSpannable(
                property?.address?.line1 ?: "",
                StandardTokens.titleMediumAlt
            )
            // The second address line uses body text coloured with StringIds.secondaryText.
            binding.subtitleText.text = SpannableTextBuilder.createSpannable(
                property?.address?.line2 ?: "",
                StandardTokens.bodyMedium,
                StringIds.secondaryText
            )

            // When features is null, the count, EER and type views are cleared in this bind.
            it.followedProperty.features?.let { features ->

                binding.bedroomsText.text =
                    if (features.bedrooms > 0) "${features.bedrooms}" else "-"
                // As with bedrooms, a count of 0 or less shows "-": 2 bathrooms shows "2", and 0
                // shows "-".
                binding.priceText.text =
                    if (features.bathrooms.total > 0) "${features.bathrooms.total}" else "-"
                binding.dateText.text =
                    if (features.parking.total > 0) "${features.parking.total}" else "-"

                // The EER view is collapsed with GONE when the rating is 0 or less, rather than
                // showing "-" like the counts.
                if (features.eer > 0) {
                    binding.agentText.visibility = View.VISIBLE
                    binding.agentText.text = "${features.eer}"
                } else {
                    binding.agentText.visibility = View.GONE
                }

                // The type label comes from the display name of the features' getType().
                binding.statusText.text = features.getType().displayName
            } ?: run {
                binding.bedroomsText.text = "-"
                binding.priceText.text = "-"
                binding.dateText.text = "-"
                binding.agentText.visibility = View.GONE
                binding.statusText.text = ""
            }

            // Padding
            (binding.cardView.layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                layoutParams.topMargin = UiUtils.pxToDp(itemView.context, it.padding.top)
                // Margins come from the model's padding, which defaults to 8 top and 8 bottom,
                // through UiUtils.pxToDp. Reassigning the params applies them.
                layoutParams.bottomMargin = UiUtils.pxToDp(itemView.context, it.padding.bottom)
                binding.cardView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Besides carrying the list layout id, the model is an ItemMarker and overrides action.
     * deleteAction defaults to null.
     */
    data class Model(
        val followedProperty: FollowedProperty,
        val padding: VerticalPadding = VerticalPadding(8, 8),
        override val action: () -> Unit,
        val deleteAction: (() -> Unit)? = null,
        val editAction: () -> Unit
    ) : ListItemModel(LayoutIds.followedPropertyItem), ViewHolderFactory, ItemMarker {

        /**
         * Creates the holder from a PropertyDetailBinding bound to the inflated view.
         */
        override fun createViewHolder(view: View): BaseViewHolder {
            return FollowedPropertyViewHolder(PropertyDetailBinding.bind(view))
        }
    }
}
