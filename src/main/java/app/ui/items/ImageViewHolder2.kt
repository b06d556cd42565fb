/*
 * Shows up to six optional image resources in one row, all with the same tint and size, inside a
 * container whose top and bottom margins and background colour come from the same model.
 * ImageModel carries the resources and layout values and creates the holder. bind2 walks the six
 * ImageView slots in order, hides each one, and shows it again only when its resource is set. A
 * slot whose resource is null stays GONE and takes no space in the row.
 */
package app.ui.items

import android.util.Size
import android.view.View
import android.widget.ImageView
import analytics.UiUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.GalleryBinding
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds

class ImageViewHolder2(private val binding: GalleryBinding) : BaseViewHolder(binding.root) {
    /**
     * These are looked up once per holder, so every bind reuses the same six views.
     */
    private val icon1: ImageView = binding.image1
    private val icon2: ImageView = binding.image2
    private val icon3: ImageView = binding.image3
    private val icon4: ImageView = binding.image4
    private val icon5: ImageView = binding.image5
    private val icon6: ImageView = binding.image6

    override fun bind2(model: BaseListingModel) {
        if (model is ImageModel) {
            // This is the context of the row's root view, used to resolve colour resources and to
            // convert sizes.
            val activity = binding.root.context

            // Every slot follows the same steps: hide it, and if its resource is set, show it, set
            // the resource, tint it when imageColor is set, and size it from imageHeight. With the
            // default Size(18, 18), both the width and the height get UiUtils.pxToDp(context, 18).
            icon1.visibility = View.GONE
            model.image1?.let {
                icon1.visibility = View.VISIBLE
                icon1.setImageResource(it)
                model.imageColor?.let { color ->
                    icon1.setColorFilter(ContextCompat.getColor(activity, color))
                }
                val layoutParams = icon1.layoutParams
                layoutParams.width = UiUtils.pxToDp(activity, model.imageHeight.width)
                layoutParams.height = UiUtils.pxToDp(activity, model.imageHeight.height)
            }
            // The same steps as the first slot, for image2 in icon2.
            icon2.visibility = View.GONE
            model.image2?.let {
                icon2.visibility = View.VISIBLE
                icon2.setImageResource(it)
                model.imageColor?.let { color ->
                    icon2.setColorFilter(ContextCompat.getColor(activity, color))
                }
                val layoutParams = icon2.layoutParams
                layoutParams.width = UiUtils.pxToDp(activity, model.imageHeight.width)
                layoutParams.height = UiUtils.pxToDp(activity, model.imageHeight.height)
            }
            // The same steps for image3 in icon3.
            icon3.visibility = View.GONE
            model.image3?.let {
                icon3.visibility = View.VISIBLE
                icon3.setImageResource(it)
                model.imageColor?.let { color ->
                    icon3.setColorFilter(ContextCompat.getColor(activity, color))
                }
                val layoutParams = icon3.layoutParams
                layoutParams.width = UiUtils.pxToDp(activity, model.imageHeight.width)
                layoutParams.height = UiUtils.pxToDp(activity, model.imageHeight.height)
            }
            // The same steps for image4 in icon4.
            icon4.visibility = View.GONE
            model.image4?.let {
                icon4.visibility = View.VISIBLE
                icon4.setImageResource(it)
                model.imageColor?.let { color ->
                    icon4.setColorFilter(ContextCompat.getColor(activity, color))
                }
                val layoutParams = icon4.layoutParams
                layoutParams.width = UiUtils.pxToDp(activity, model.imageHeight.width)
                layoutParams.height = UiUtils.pxToDp(activity, model.imageHeight.height)
            }

            // Slots five and six follow the same steps, with image5 and image6.
            icon5.visibility = View.GONE
            model.image5?.let {
                icon5.visibility = View.VISIBLE
                icon5.setImageResource(it)
                model.imageColor?.let { color ->
                    icon5.setColorFilter(ContextCompat.getColor(activity, color))
                }
                val layoutParams = icon5.layoutParams
                layoutParams.width = UiUtils.pxToDp(activity, model.imageHeight.width)
                layoutParams.height = UiUtils.pxToDp(activity, model.imageHeight.height)
            }

            icon6.visibility = View.GONE
            model.image6?.let {
                icon6.visibility = View.VISIBLE
                icon6.setImageResource(it)
                model.imageColor?.let { color ->
                    icon6.setColorFilter(ContextCompat.getColor(activity, color))
                }
                val layoutParams = icon6.layoutParams
                layoutParams.width = UiUtils.pxToDp(activity, model.imageHeight.width)
                layoutParams.height = UiUtils.pxToDp(activity, model.imageHeight.height)
            }

            (binding.thumbnailContainer.layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                layoutParams.topMargin = UiUtils.pxToDp(activity, model.padding.top)
                // The cast above only succeeds while thumbnailContainer's parent is a
                // ConstraintLayout; otherwise it throws ClassCastException. With the default
                // VerticalPadding(8, 8), both margins get pxToDp of 8.
                layoutParams.bottomMargin = UiUtils.pxToDp(activity, model.padding.bottom)
                // Assigning the params back through the setter makes the container request a new
                // layout, so the changed margins take effect.
                binding.thumbnailContainer.layoutParams = layoutParams
            }
            // backgroundColor is a colour resource id resolved through ContextCompat; it defaults
            // to StringIds.defaultBackground.
            binding.galleryLayout.setBackgroundColor(ContextCompat.getColor(activity, model.backgroundColor))
        }
    }

    /**
     * This is the row model for the holder. As a data class, its equality and copy cover every
     * constructor value, including the action lambda, which compares only by reference.
     */
    data class ImageModel(
            val image1: Int? = null,
            val image2: Int? = null,
            val image3: Int? = null,
            val image4: Int? = null,
            val image5: Int? = null,
            val image6: Int? = null,
            val imageColor: Int? = null,
            val imageHeight: Size = Size(18, 18),
            val padding: VerticalPadding = VerticalPadding(8, 8),
            val backgroundColor: Int = StringIds.defaultBackground,
            private val action: () -> Unit,
    ) : BaseListingModel(LayoutIds.imageRow), HasAction {

        /**
         * The given view must contain the ids that GalleryBinding expects, because bind looks them
         * up in it.
         */
        override fun createViewHolder(view: View): BaseViewHolder {
            val binding = GalleryBinding.bind(view)
            return ImageViewHolder2(binding)
        }
    }
}
