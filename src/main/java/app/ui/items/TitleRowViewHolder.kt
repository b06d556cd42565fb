/*
 * Binds a TitleRowItem: sets its title, picks the expanded or collapsed icon and tints it, paints
 * the row background and routes taps on the whole content layout to the model's action.
 */
package app.ui.items

import android.view.View
import androidx.core.content.ContextCompat
import app.binding.ImageRowBinding3
import au.com.evtevik.DrawableIds
import au.com.evtevik.getColor

class TitleRowViewHolder(
    private val binding: ImageRowBinding3
) : BaseViewHolder(binding.root) {

    @Suppress("UNUSED_PARAMETER")
    private fun onItemClicked(entry: Any, view: View) {
        val model = entry as TitleRowItem
        model.action.invoke()
    }

    override fun bind(model: ListItemModel) {
        if (model is TitleRowItem) {
            val context = binding.root.context
            binding.titleText.text = model.title

            // The icon is set as the view's background, not its image, so the tint below goes
            // through backgroundTintList.
            binding.iconImage.background = ContextCompat.getDrawable(
                context, if (model.isExpanded) {
                    DrawableIds.expandedIcon
                } else {
                    DrawableIds.collapsedIcon
                }
            )

            binding.iconImage.backgroundTintList = ContextCompat.getColorStateList(context, model.tintColor)

            binding.contentLayout.setBackgroundColor(getColor(context, model.backgroundColor))
            // Taps anywhere in the content layout call the model's action, which is never null.
            binding.contentLayout.setOnClickListener { onItemClicked(model, it) }
        }
    }
}
