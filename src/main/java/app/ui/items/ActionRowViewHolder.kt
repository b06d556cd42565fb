/*
 * Fills a SearchResultBinding row from an ActionRowModel and sends taps on the row's content area
 * to the model's tapAction. Any other model type is ignored.
 */
package app.ui.items

import android.view.View
import androidx.core.content.ContextCompat
import app.binding.SearchResultBinding
import au.com.evtevik.StringIds
import au.com.evtevik.getColor as getColorCompat

class ActionRowViewHolder(
    private val binding: SearchResultBinding,
) : BaseViewHolder(binding.root) {

    override fun bind(model: ListItemModel) {
        // A model of any other type returns at once, leaving the row with whatever an earlier bind
        // set.
        if (model !is ActionRowModel) {
            return
        }
        val context = binding.root.context

        // Hidden before the null check so that a recycled row which showed an image does not keep
        // it when this model has none.
        binding.secondaryImage.visibility = View.GONE
        val imageId = model.image
        if (imageId != null) {
            binding.secondaryImage.apply {
                setImageResource(imageId)
                visibility = View.VISIBLE
                // The secondary image is always tinted with StringIds.string_N, whatever the model says.
                setColorFilter(context.getColorCompat(StringIds.string_N))
            }
        }
        binding.titleText.text = model.title
        // A null subTitle clears the subtitle text instead of leaving text from an earlier bind.
        binding.subtitleText.text = model.subTitle
        // The accessory is drawn in primaryImage. It is reset to GONE for the same recycling
        // reason and shown only when accessory is non-null. It is tinted only when accessoryColor
        // is also set.
        binding.primaryImage.visibility = View.GONE
        val accessoryIcon = model.accessory
        if (accessoryIcon != null) {
            binding.primaryImage.apply {
                visibility = View.VISIBLE
                setImageResource(accessoryIcon)
                model.accessoryColor?.let { colorResId ->
                    setColorFilter(
                        ContextCompat.getColor(
                            context,
                            colorResId
                        )
                    )
                }
            }
        }
        // The listener is replaced on every bind, so a tap always runs the tapAction of the model
        // bound last.
        binding.contentLayout.setOnClickListener {
            onRowTapped(model, it)
        }
    }

    private fun onRowTapped(
        model: ActionRowModel,
        view: View
    ) {
        model.tapAction()
    }
}
