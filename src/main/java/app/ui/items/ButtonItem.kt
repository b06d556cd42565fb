package app.ui.items

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.binding.ImageCardBinding3
import au.com.evtevik.R

/**
 * A full-width button row drawn by StyledButtonHolder. impressionAction fires once, when the row
 * has been shown and scrolls away.
 */
class ButtonItem(
    val title: CharSequence,
    val type: ButtonStyle,
    @DrawableRes val leftIcon: Int? = null,
    @DrawableRes val rightIcon: Int? = null,
    @ColorRes val backgroundColor: Int = R.color.transparent,
    val action: () -> Unit,
    val impressionAction: () -> Unit = {},
) : ListItemModel(R.layout.button_item), ViewHolderFactory, AutoAdvanceModel {

    override var count: Int = 0
    override val action2: () -> Unit get() = impressionAction

    override fun createViewHolder(view: View): BaseViewHolder =
        StyledButtonHolder(ImageCardBinding3.bind(view))
}
