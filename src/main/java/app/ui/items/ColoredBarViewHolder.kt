/*
 * Binds an ImpressionTrackingModel after the AutoAdvanceViewHolder base has bound it. The second
 * view's height and colour come from the model.
 */
package app.ui.items

import analytics.UiUtils
import app.binding.DualOverlayBinding

class ColoredBarViewHolder(private val binding: DualOverlayBinding) :
    AutoAdvanceViewHolder(binding.root) {

    override fun bind2(model: BaseModel) {
        if (model !is ImpressionTrackingModel) {
            return
        }

        super.bind2(model)

        binding.secondView.apply {
            layoutParams = layoutParams.apply {
                // model.height is in dp, so the default of 7 becomes 7 dp converted to this
                // screen's pixels.
                val height = UiUtils.dpToPx(itemView.context, model.height)
                this.height = height
            }

            val backgroundColour = model.backgroundColour
            // A null colour leaves the view's current background in place, including one set by an
            // earlier bind.
            if (backgroundColour != null) {
                setBackgroundColor(backgroundColour)
            }
        }
    }
}
