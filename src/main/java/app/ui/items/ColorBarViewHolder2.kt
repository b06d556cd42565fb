/*
 * Binds a spacer model to a divider view. The view's height is the model's dp value converted to
 * pixels, and its background is the model's colour resource resolved through the item's context.
 */
package app.ui.items

import android.annotation.SuppressLint
import analytics.UiUtils
import androidx.core.content.ContextCompat
import app.binding.DividerBinding

class ColorBarViewHolder2(private val binding: DividerBinding) : AutoAdvanceViewHolder(binding.root) {

    @SuppressLint("ResourceAsColor")
    override fun bind(model: BaseListingModel) {
        // Other model types leave the view as it was, and super.bind runs only for spacer models.
        if (model !is ImpressionSpacerModel) {
            return
        }
        super.bind(model)
        val layoutParams = binding.divider.layoutParams.apply {
            height = UiUtils.dpToPx(this@ColorBarViewHolder2.itemView.context, model.height)
        }
        binding.divider.setBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                model.backgroundColor,
            ),
        )
        // Assigning the params object back through the setter makes the view request a new layout,
        // so the changed height takes effect.
        binding.divider.layoutParams = layoutParams
    }
}
