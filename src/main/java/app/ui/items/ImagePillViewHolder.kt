/*
 * Fills a gallery_item view from an ImagePillRowModel by setting the title, showing and sizing
 * each icon only when its style is present, then applying the optional background and tint, the
 * padding and the tap callback.
 */
package app.ui.items

import android.view.View
import app.binding.GalleryItemBinding
import analytics.UiUtils
import androidx.core.content.ContextCompat
import au.com.evtevik.getColor

class ImagePillViewHolder(private val binding: GalleryItemBinding) : BaseViewHolder(binding.root) {

    private fun handleTap(model: ListItemModel, view: View) {
        (model as ImagePillRowModel).tapAction()
    }

    override fun bind(model: ListItemModel) {
        // Other model types are ignored, which also means the cast in handleTap always succeeds.
        if (model !is ImagePillRowModel) return

        val context = binding.root.context

        // Handle text label
        binding.label.text = model.title

        // Right image is shown only when a style is given
        binding.icon.visibility = View.GONE
        model.rightImageStyle?.let { icon ->
            binding.icon.visibility = View.VISIBLE
            binding.icon.setImageResource(icon.icon)
            if (icon.shouldApplyTintColor) {
                binding.icon.setColorFilter(getColor(context, icon.tint))
            }
            // toPixelSize gives the width and height that are written straight into the layout
            // params, overriding the layout's own size.
            val iconSize = icon.toPixelSize(context)

            binding.icon.layoutParams.width = iconSize.width
            binding.icon.layoutParams.height = iconSize.height
        }
        // Left image is shown only when a style is given
        binding.image.visibility = View.GONE
        model.leftImageStyle?.let { icon ->
            binding.image.visibility = View.VISIBLE
            binding.image.setImageResource(icon.icon)
            if (icon.shouldApplyTintColor) {
                binding.image.setColorFilter(getColor(context, icon.tint))
            }
            val iconSize = icon.toPixelSize(context)

            binding.image.layoutParams.width = iconSize.width
            binding.image.layoutParams.height = iconSize.height
        }

        model.background?.let{
            binding.content.background =  ContextCompat.getDrawable(context, it)
        }
        // backgroundTint goes to setTint as a colour value, not resolved as a resource like the
        // icon tints, and tints whatever background the content currently holds.
        model.backgroundTint?.let {
            binding.content.background.setTint(it)
        }

        // model.padding goes through dpToPx and the result is used on all four sides, so the
        // default of 0 removes any padding.
        val padding = UiUtils.dpToPx(context, model.padding)
        binding.content.setPadding(padding,padding,padding,padding)


        binding.content.setOnClickListener { view -> handleTap(model, view) }

    }

}
