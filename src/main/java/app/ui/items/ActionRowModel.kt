/*
 * Describes one tappable row with a title, an optional subtitle, an optional leading image and an
 * optional accessory icon with its own tint; createViewHolder binds the view as
 * SearchResultBinding and hands it to ActionRowViewHolder.
 */
package app.ui.items

import android.text.SpannableString
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.binding.SearchResultBinding
import au.com.evtevik.LayoutIds

class ActionRowModel(
    val title: SpannableString,
    var subTitle: SpannableString?,
    @DrawableRes
    val image: Int?,
    @DrawableRes
    val accessory: Int?,
    @ColorRes
    val accessoryColor: Int?,
    val tapAction: () -> Unit,
) :
    ListItemModel(LayoutIds.j3), ViewHolderFactory {
    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = SearchResultBinding.bind(view)
        return ActionRowViewHolder(binding)
    }
}
