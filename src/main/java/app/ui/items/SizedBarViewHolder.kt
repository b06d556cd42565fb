/*
 * Sizes a SpacerModel row: its top and bottom padding become the pixel heights of the two divider
 * views, and the body takes the model's colour resource.
 */
package app.ui.items

import androidx.core.content.ContextCompat
import app.binding.DividerRowBinding

class SizedBarViewHolder(private val binding: DividerRowBinding) : BaseViewHolder(binding.root) {

    override fun bind(model: ListItemModel) {
        if (model is SpacerModel) {
            val context = binding.root.context
            val bottomDivider = binding.bottomDivider.layoutParams
            bottomDivider.height = model.bottomPadding
            // Setting the params back makes the view lay out again with the new height.
            binding.bottomDivider.layoutParams = bottomDivider

            val topDivider = binding.topDivider.layoutParams
            topDivider.height = model.topPadding
            binding.topDivider.layoutParams = topDivider

            binding.bodyLayout.setBackgroundColor(ContextCompat.getColor(context, model.backgroundColor))
        }
    }

}
