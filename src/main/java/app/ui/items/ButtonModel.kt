/*
 * Describes a button row with an optional icon and tint, a title, a ButtonStyle that defaults to
 * NEUTRAL, and a click callback that receives the tapped view; createViewHolder wraps a
 * TitleBarBinding in ButtonViewHolder.
 */
package app.ui.items

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.binding.TitleBarBinding
import au.com.evtevik.LayoutIds

class ButtonModel(
    @DrawableRes
    val icon: Int? = null,
    @ColorRes
    val iconColor: Int? = null,
    val title: String,
    val type: ButtonStyle = ButtonStyle.NEUTRAL,
    val tappedAction: (v: View) -> Unit,
) :
    ListItemModel(LayoutIds.s2), ViewHolderFactory {
    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = TitleBarBinding.bind(view)
        return ButtonViewHolder(binding)
    }
}
