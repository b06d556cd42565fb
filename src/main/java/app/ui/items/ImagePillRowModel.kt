/*
 * Describes a gallery row with a styled title, optional left and right icons, background, tint,
 * padding and a tap callback, and creates an ImagePillViewHolder from the gallery_item layout.
 */
package app.ui.items

import android.text.SpannableString
import android.view.View
import app.binding.GalleryItemBinding
import analytics.StyledIcon
import au.com.evtevik.R

data class ImagePillRowModel(
    val title: SpannableString,
    val leftImageStyle: StyledIcon? = null,
    val rightImageStyle: StyledIcon? = null,
    val background: Int? = null,
    val backgroundTint: Int? = null,
    val padding: Int = 0,
    val tapAction: () -> Unit
) : ListItemModel(R.layout.gallery_item), ViewHolderFactory {

    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = GalleryItemBinding.bind(view)
        return ImagePillViewHolder(binding)
    }
}
