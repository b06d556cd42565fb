/*
 * Binds an IconRowModel2: the title goes to secondText, the subtitle or empty text to firstText,
 * and the icon shows only when the model names an image.
 */
package app.ui.items

import analytics.UiUtils
import android.view.View
import app.binding.CardItemBinding4

class IconRowViewHolder3(private val binding: CardItemBinding4) :

    BaseViewHolder(binding.root) {

    override fun bind(model: ListItemModel) {
        if (model is IconRowModel2) {
            val context = binding.root.context

            binding.secondText.text = model.title
            binding.firstText.text = model.getSubTitle() ?: ""
            // Hiding the icon first stops a recycled view from keeping the previous row's image.
            binding.iconView.visibility = View.GONE

            model.image?.let { imageId ->
                binding.iconView.visibility = View.VISIBLE
                binding.iconView.setImageResource(imageId)
            }

            // The converted size sets both width and height, so the icon stays square.
            model.imageHeight?.let {
                val imageHeight = UiUtils.pxToDp(context, it)
                binding.iconView.layoutParams.let { layoutParam ->
                    layoutParam.width = imageHeight
                    layoutParam.height = imageHeight

                }
            }
            binding.iconView.contentDescription = model.imageDescription
        }
    }

}
