/*
 * Fills a development card from a GraphDevelopmentItem and wires its clicks back to that item's
 * callbacks. It loads the first image, or a wide placeholder when there is none, and shows the
 * price and caption. It restores the favourite state from the DAO. Bedroom, bath and parking
 * counts each appear with an icon only when above zero. Each view is set or reset on every bind,
 * so a recycled holder keeps nothing from its previous row.
 */
package app.graph.ui

import android.graphics.drawable.Drawable
import android.util.Size
import android.view.View
import analytics.DrawableHelper
import analytics.SpannableTextBuilder
import app.binding.CardItemBinding6
import app.database.EvteVikDao
import app.glide.GlideApp
import app.showcase.FaveCheckListener
import app.theme.FontToken
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.DrawableIds

class GraphDevelopmentViewHolder(private val binding: CardItemBinding6) : BaseViewHolder(binding.root){

    override fun bind(model: ListItemModel) {
        super.bind(model)
        // Any other model type gets only the base bind, and the card's views are left as they
        // were.
        if (model is GraphDevelopmentItem) {
            super.bind(model)
            val context = binding.root.context
            model.getDevelopmentChild().firstImage?.let {
                GlideApp.with(context)
                    .load(it.imageURLHD)
                    .placeholder(DrawableIds.PLACEHOLDER_HOUSE_IMAGE_1)
                    .into(binding.photoImage)
            } ?: run {
                // Clearing the Glide request stops an earlier load on a recycled holder from
                // replacing the placeholder set next.
                GlideApp.with(context).clear(binding.photoImage)
                binding.photoImage.setImageResource(DrawableIds.PLACEHOLDER_WIDE)
            }
            // The price goes into bedsText and the caption into bathsText, whatever the view names
            // suggest.
            binding.bedsText.text = SpannableTextBuilder.createSpannable(model.getDevelopmentChild().price, FontToken.StandardTokens.bodyMediumAlt)
            binding.bathsText.text = SpannableTextBuilder.createSpannable(model.getDevelopmentChild().caption, FontToken.StandardTokens.labelSmallBold)
            val id: String = model.getDevelopmentChild().id
            binding.root.tag = id
            // The listener is detached before setChecked, so restoring the stored favourite state
            // does not reach FaveCheckListener as a toggle.
            binding.faveCheckBox.setOnCheckedChangeListener(null)
            binding.faveCheckBox.setChecked(EvteVikDao.getInstance(context).isFavorite(id))
            binding.faveCheckBox.tag = this
            binding.faveCheckBox.setOnCheckedChangeListener(FaveCheckListener())
            binding.faveCheckBox.setOnClickListener { view: View -> onFaveClick(model, this, view) }
            binding.contentLayout.setOnClickListener { view: View -> onActionClick(model, view) }

            model.getDevelopmentChild().features?.let {
                // All three feature icons share this one 18 by 18 size passed to DrawableHelper.
                val featureDrawableSize = Size(18, 18)
                // Each count view is hidden first and shown only for a positive count: bedrooms 0
                // keeps subtitleText gone, while 3 shows "3" beside the bed icon.
                binding.subtitleText.visibility = View.GONE
                if (it.bedrooms > 0) {
                binding.subtitleText.visibility = View.VISIBLE
                    binding.subtitleText.text = it.bedrooms.toString()
                    val bedroomDrawable = DrawableHelper.getScaledDrawable(
                        context, DrawableIds.BED_ICON, featureDrawableSize
                    )
                binding.subtitleText.setCompoundDrawables(bedroomDrawable, null, null, null)
            }
                binding.titleText.visibility = View.GONE
                if (it.totalBaths > 0) {
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = it.totalBaths.toString()
                val bathroomDrawable = DrawableHelper.getScaledDrawable(
                    context, DrawableIds.BATH_ICON, featureDrawableSize
                )
                binding.titleText.setCompoundDrawables(bathroomDrawable, null, null, null)

            }
                // Parking follows the same rule: totalParking 2 shows "2" with the parking icon,
                // while 0 leaves addressText hidden.
                binding.addressText.visibility = View.GONE
                if (it.totalParking > 0) {
                    binding.addressText.visibility = View.VISIBLE
                    binding.addressText.text = it.totalParking.toString()
                    val parkingDrawable: Drawable? = DrawableHelper.getScaledDrawable(
                        context, DrawableIds.PARKING_ICON, featureDrawableSize
                    )
                    binding.addressText.setCompoundDrawables(parkingDrawable, null, null, null)
                }
            } ?: run {
                // With no features object, all three count views are hidden, so no counts from an
                // earlier binding remain on screen.
                binding.subtitleText.visibility = View.GONE
                binding.titleText.visibility = View.GONE
                binding.addressText.visibility = View.GONE
            }



        }
    }

    /**
     * Hands the holder's checkbox to the item's favAction; the clicked view v is not used.
     */
    private fun onFaveClick(model: ListItemModel, holder : GraphDevelopmentViewHolder, v : View){
        val favAction = (model as GraphDevelopmentItem).favAction
        val checkBox  = holder.binding.faveCheckBox
        favAction.invoke(checkBox)

    }

    /**
     * Runs the item's action when the content area is tapped; bind attaches this only after
     * confirming that the model is a GraphDevelopmentItem.
     */
    private fun onActionClick(model: ListItemModel, v : View){
        (model as GraphDevelopmentItem).action.invoke ()

    }
}
