/*
 * Binds a LocationRowModel into a photo card: the name with a matched part in bold, an optional
 * type line, an accessory image, and either a local icon or a circle-cropped remote image loaded
 * with Glide. Tapping the card runs the model's action.
 */
package app.ui.items

import analytics.SpannableTextBuilder
import analytics.UiUtils
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.PhotoCardBinding
import app.glide.GlideApp

class LocationRowViewHolder(private val binding: PhotoCardBinding) : BaseViewHolder(binding.root) {

    override fun bind(model: ListItemModel) {
        if (model is LocationRowModel) {
            val context = binding.root.context
            val selectedString = UiUtils.toTitleCase(model.selectedString)
            // The title-cased selectedString is bolded only if the name contains it ignoring case;
            // otherwise an empty bold string is passed.
            binding.firstText.text = SpannableTextBuilder.createSpannable(model.locationName,
                    boldString = if (model.locationName.contains(selectedString, true)) selectedString else "")

            binding.secondText.visibility = View.GONE
            model.locationType?.let {
                binding.secondText.visibility = View.VISIBLE
                binding.secondText.text = it
            }

            // The accessory image and tint are cleared first so a reused card shows none when
            // accessory is null.
            binding.firstImage.setImageDrawable(null)
            binding.firstImage.clearColorFilter()
            model.accessory?.let {
                binding.firstImage.setImageResource(it)

                model.accessoryColor?.let { colorInt ->
                    binding.firstImage.setColorFilter(ContextCompat.getColor(context, colorInt))
                }
            }
            binding.secondImage.visibility = View.GONE
            binding.thirdImage.visibility = View.GONE

            // icon is non-null, so the second image is always shown here, and it is swapped for
            // the third only when an imageURL exists, with icon as Glide's placeholder.
            model.icon.let {
                binding.thirdImage.visibility = View.GONE
                binding.secondImage.visibility = View.VISIBLE
                binding.secondImage.setImageResource(it)
            }

            model.imageURL?.let {
                binding.secondImage.visibility = View.GONE
                binding.thirdImage.visibility = View.VISIBLE
                GlideApp.with(context)
                        .load(it)
                        .circleCrop()
                        .placeholder(model.icon)
                        .into(binding.thirdImage)
            }

            binding.photoCardLayout.setOnClickListener { onTapped(model, it) }
        }
    }

    private fun onTapped(model: ListItemModel, view: View) {
        (model as LocationRowModel).tappedAction.invoke()
    }
}
