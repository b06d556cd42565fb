/*
 * List item for a row with an optional icon in a coloured circle, a title, an optional subtitle,
 * an optional section separator and a required tap action.
 */
package app.ui.items

import android.view.View
import app.binding.IconRowBinding
import au.com.evtevik.R

class IconRowModel(
    val icon: Int? = null,
    val iconColor: Int? = null,
    val circleColor: Int? = null,
    val title: String,
    val subTitle: String? = null,
    val showSectionSeparator: Boolean = false,
    val tapAction: () -> Unit,
) : ListItemModel(R.layout.profile_header), ViewHolderFactory {
    override fun createViewHolder(view: View): BaseViewHolder {
        return IconRowViewHolder(IconRowBinding.bind(view))
    }
}
