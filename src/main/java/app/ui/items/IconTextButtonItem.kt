/*
 * Describes a row with optional left and right icon resources, a styled title and three optional
 * callbacks. createViewHolder wraps the view with ImageTextBinding and returns an
 * IconRowViewHolder2 to render it.
 */
package app.ui.items

import android.text.SpannableString
import android.view.View
import app.binding.ImageTextBinding
import au.com.evtevik.LayoutIds

class IconTextButtonItem(
        val icon: Int? = null,
        val title: SpannableString,
        val rightIcon: Int? = null,
        val onAction: (() -> Unit)? = null,
        val onIconAction: (() -> Unit)? = null,
        val onRightIconAction: (() -> Unit)? = null,
) : BaseListingModel(LayoutIds.iconTextButtonItem), HasAction {

    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = ImageTextBinding.bind(view)
        return IconRowViewHolder2(binding)
    }

}
