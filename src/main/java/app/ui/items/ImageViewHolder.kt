/*
 * Renders one image as a list row: ImageModel carries the drawable and its layout settings, and
 * createViewHolder wraps the view's ThumbnailBinding in ImageViewHolder, whose bind copies those
 * settings onto the icon, the spacer views and the root.
 */
package app.ui.items

import analytics.UiUtils
import app.binding.ThumbnailBinding
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.ImageView
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.StringIds

class ImageViewHolder(private val binding: ThumbnailBinding) : BaseViewHolder(binding.root) {
    override fun bind(model: ListItemModel) {
        // Models of any other type are ignored, leaving the row as it was.
        if (model is ImageModel) {
            val context = binding.root.context
            with (binding) {
                icon.setImageResource(model.image)
                icon.contentDescription = model.imageDescription
                // A null scaleType leaves the scale type the ImageView already has.
                if (model.scaleType != null)
                    icon.scaleType = model.scaleType
                icon.layoutParams.height = UiUtils.pxToDp(context, model.imageHeight)
                // Top and bottom spacing come from the heights of the separator and divider views,
                // given in dp.
                separator.layoutParams.height = UiUtils.dpToPx(context, model.topPadding)
                divider.layoutParams.height = UiUtils.dpToPx(context, model.bottomPadding)
                root.setBackgroundColor(ContextCompat.getColor(context, model.backgroundColor))
                // The side padding insets the image from both edges; a recycled row gets its own.
                val side = UiUtils.dpToPx(context, model.horizontalPadding)
                root.setPaddingRelative(side, root.paddingTop, side, root.paddingBottom)
            }
        }
    }
}

/**
 * With the defaults, a row has 8 dp above and below the image and no side inset.
 */
class ImageModel(val image: Int,
                 val imageHeight: Int,
                 val scaleType: ImageView.ScaleType? = null,
                 val topPadding: Int = 8,
                 val bottomPadding: Int = 8,
                 val imageDescription: String = "Image",
                 val backgroundColor: Int = StringIds.string_T,
                 val horizontalPadding: Int = 0)
  : ListItemModel(EvtevikResourceIdsA.Y2), ViewHolderFactory {
    override fun createViewHolder(view: View) = ImageViewHolder(ThumbnailBinding.bind(view))
}
