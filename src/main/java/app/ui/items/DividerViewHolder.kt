/*
 * Draws a configurable horizontal divider row. DividerModel holds spacing values in dp and colour
 * resource ids, and DividerViewHolder turns them into view heights, side margins and colours when
 * bound. The model creates its own holder, so the list needs only the model to get the matching
 * binding.
 */
package app.ui.items

import analytics.UiUtils
import android.view.View
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DividerRowBinding3
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds
import au.com.evtevik.getColor

class DividerViewHolder(private val binding: DividerRowBinding3) : BaseViewHolder(binding.root) {
    override fun bind2(model: BaseModel) {
        if (model is DividerModel) {
            val context = binding.root.context

            val secondDivider = binding.secondDivider
            // The line's thickness comes from lineHeight, so the default of 1 gives a line one dp
            // thick.
            secondDivider.layoutParams = secondDivider.layoutParams.apply {
                height = UiUtils.dpToPx(context, model.lineHeight)
            }

            val rowLayout = binding.rowLayout
            // The cast needs the row layout to sit in a ConstraintLayout; otherwise it throws
            // ClassCastException. With the default of 16, the row is inset 16 dp on the left and
            // right, and its top and bottom margins are forced to 0.
            rowLayout.layoutParams = (rowLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                val padding = UiUtils.dpToPx(context, model.horizontalPadding)
                setMargins(padding, 0, padding, 0)
            }

            val thirdDivider = binding.thirdDivider
            // The spacer views take the vertical paddings as their heights, so the default of 0
            // collapses them to nothing.
            thirdDivider.layoutParams = thirdDivider.layoutParams.apply {
                height = UiUtils.dpToPx(context, model.topPadding)
            }

            val firstDivider = binding.firstDivider
            firstDivider.layoutParams = firstDivider.layoutParams.apply {
                height = UiUtils.dpToPx(context, model.bottomPadding)
            }

            // Both colours are resource ids that are resolved against the context here, not raw
            // colour ints.
            secondDivider.setBackgroundColor(getColor(context, model.lineColor))
            binding.contentLayout.setBackgroundColor(
                getColor(
                    context,
                    model.backgroundColor
                )
            )
        }
    }

    data class DividerModel(
        val topPadding: Int = 0,
        val bottomPadding: Int = 0,
        val lineHeight: Int = 1,
        val horizontalPadding: Int = 16,
        @ColorRes val lineColor: Int = StringIds.divider,
        @ColorRes val backgroundColor: Int = StringIds.background
    ) : BaseModel(
        viewType = LayoutIds.dividerRow
    ), HasAction {
        override fun createViewHolder(view: View): BaseViewHolder = DividerViewHolder(
            DividerRowBinding3.bind(view)
        )
    }
}
