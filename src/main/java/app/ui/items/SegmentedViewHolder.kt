/*
 * Renders a SegmentedModel as a row of equal-width radio buttons, one per label, and reports taps
 * back to the model. bind2 rebuilds every button on each bind, styles each one by its position,
 * checks the button at selectedIndex, and then attaches a listener. When the checked button
 * changes, onSegmentChecked maps it back to its label's index, stores that index in selectedIndex
 * and calls tappedAction.
 */
package app.ui.items

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import analytics.UiUtils
import androidx.core.content.ContextCompat
import app.binding.RadioGroupBinding2
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.ViewIds
import analytics.FontLoader

class SegmentedViewHolder(private val binding: RadioGroupBinding2) : BaseViewHolder(binding.root) {

    private fun createSegmentButton(context: Context, text: String, isFirst: Boolean, isLast: Boolean): View {
        val btn = RadioButton(context)
        btn.typeface = FontLoader.getFont(context, ViewIds.fontRegular)
        btn.text = text
        btn.maxLines = 1
        btn.ellipsize = TextUtils.TruncateAt.END
        when {
            // A single segment is both first and last; the first branch wins, so it gets
            // segmentFirst.
            isFirst -> btn.background = ContextCompat.getDrawable(context, DrawableIds.segmentFirst)
            isLast -> btn.background = ContextCompat.getDrawable(context, DrawableIds.segmentLast)
            else -> btn.background = ContextCompat.getDrawable(context, DrawableIds.segmentMiddle)
        }
        btn.setTextColor(ContextCompat.getColorStateList(context, StringIds.segmentTextColor))
        // A weight of 1 on every button splits the group's width evenly.
        val layoutParam = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        // Removing the radio circle leaves only the positional background to show which segment is
        // selected.
        btn.buttonDrawable = null
        btn.gravity = Gravity.CENTER
        btn.setPadding(UiUtils.dpToPx(btn.context, 12), UiUtils.dpToPx(btn.context, 12), UiUtils.dpToPx(btn.context, 12), UiUtils.dpToPx(btn.context, 12))
        btn.layoutParams = layoutParam
        return btn
    }

    private fun onSegmentChecked(holder: SegmentedViewHolder, model: BaseListingModel, group: RadioGroup, checkedId: Int) {
        val tagButton: RadioButton? = holder.binding.root.findViewById(checkedId)
        if (tagButton != null) {
            val segmentedModel = model as SegmentedModel
            segmentedModel.segments.forEachIndexed { index, s ->
                if (segmentedModel.segments[index] == tagButton.text) {
                    segmentedModel.selectedIndex = index
                    segmentedModel.tappedAction(index)
                    return
                }
            }
        }
    }

    override fun bind2(model: BaseListingModel) {
        if (model is SegmentedModel) {

            // The listener is detached first, so removing views and checking the selected button
            // during the rebuild do not fire tappedAction.
            binding.sortGroup.setOnCheckedChangeListener(null)
            binding.sortGroup.removeAllViews()
            model.segments.forEachIndexed { index, s ->
                val btn = createSegmentButton(binding.root.context, s, index == 0, index == model.segments.lastIndex) as RadioButton
                binding.sortGroup.addView(btn)
                // This is set after addView so the group sees the checked child; a selectedIndex
                // outside the list checks nothing. For example, labels A, B and C with
                // selectedIndex 1 check B, which has the segmentMiddle background.
                btn.isChecked = model.selectedIndex == index
            }

            binding.sortGroup.setOnCheckedChangeListener { group, checkedId ->
                onSegmentChecked(this, model, group, checkedId)
            }
        }
    }

}
