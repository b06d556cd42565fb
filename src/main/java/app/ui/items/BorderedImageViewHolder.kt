/*
 * Renders a BorderedImageModel into a PropertyCardBinding4 view: the caption, a leading badge
 * icon, a trailing photo icon and the card's fill, corners, stroke and elevation. Each optional
 * part is first reset and then set from the model, so a recycled holder does not show state left
 * by an earlier row. A tap on the content layout runs the model's action.
 */
package app.ui.items

import android.view.View
import analytics.UiUtils
import androidx.core.content.ContextCompat
import app.binding.PropertyCardBinding4
import au.com.evtevik.StringIds
import au.com.evtevik.resolveColor

class BorderedImageViewHolder(private val binding: PropertyCardBinding4): BaseViewHolder(binding.root) {
    /**
     * Captured once from the inflated layout, so elevation can be restored after an earlier bind
     * set it to 0.
     */
    private val defaultCardElevation = binding.cardView.elevation

    override fun bind(model: ListItemModel) {
        // Any other model type leaves the views untouched, and super.bind is skipped too.
        val viewHolderModel = model as? BorderedImageModel ?: return
        super.bind(model)

        val viewBinding = binding
        val context = viewBinding.root.context

        // Image State
        viewBinding.badgeImage.visibility = View.GONE
        viewHolderModel.image?.let {
            viewBinding.badgeImage.visibility = View.VISIBLE
            // Src Image
            viewBinding.badgeImage.setImageResource(it.icon)
            // Colour Image
            if (it.shouldApplyTintColor) {
                // The else branch clears tinting because a recycled view may still carry an
                // earlier row's filter.
                viewBinding.badgeImage.setColorFilter(context.resolveColor(it.tint))
            } else {
                viewBinding.badgeImage.clearColorFilter()
            }
            // Size Change
            val size = it.toPixelSize(context)
            val layoutParams = viewBinding.badgeImage.layoutParams
            layoutParams.width = size.width
            layoutParams.height = size.height
        }

        // Text State
        viewBinding.captionText.text = viewHolderModel.title
        // Image State
        viewBinding.photoImage.visibility = View.GONE
        viewHolderModel.accessory?.let {
            viewBinding.photoImage.visibility = View.VISIBLE
            // Src Image
            viewBinding.photoImage.setImageResource(it.icon)
            // Colour Image
            if (it.shouldApplyTintColor) {
                viewBinding.photoImage.setColorFilter(context.resolveColor(it.tint))
            } else {
                viewBinding.photoImage.clearColorFilter()
            }
            // Size Change
            val size = it.toPixelSize(context)
            val layoutParams = viewBinding.photoImage.layoutParams
            layoutParams.width = size.width
            layoutParams.height = size.height
        }

        // Card Styling
        viewHolderModel.borderConfig?.let {
            viewBinding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, it.backgroundColor))
            // cornerRadius is truncated by toInt before UiUtils.pxToDp, so 4.7 is passed as 4.
            viewBinding.cardView.radius = UiUtils.pxToDp(context, it.cornerRadius.toInt()).toFloat()
            viewBinding.cardView.strokeColor = ContextCompat.getColor(context, it.borderColor)

            // Card Styling - width
            it.borderWidth?.let { borderWidth ->
                viewBinding.cardView.strokeWidth = UiUtils.pxToDp(context, borderWidth)
                viewBinding.cardView.elevation = defaultCardElevation
            } ?: run {
                // With a config but no borderWidth, this branch overrides the background set above
                // with StringIds.string_T and flattens the card. Only a non-null borderWidth shows
                // the config's fill and corners.
                viewBinding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, StringIds.string_T))
                viewBinding.cardView.radius = 0f
                viewBinding.cardView.elevation = 0f
                viewBinding.cardView.strokeWidth = 0
            }
        } ?: run {
            viewBinding.cardView.strokeWidth = 0
            viewBinding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, StringIds.string_T))
            viewBinding.cardView.radius = 0f
            viewBinding.cardView.elevation = 0f
        }

        // Replaces any listener from a previous bind; onButtonClick checks the type again before
        // running action.
        viewBinding.contentLayout.setOnClickListener { view ->
            onButtonClick(model, view)
        }
    }

    private fun onButtonClick(model: ListItemModel, view: View) {
        val buttonModel = model as? BorderedImageModel ?: return
        buttonModel.action()
    }
}
