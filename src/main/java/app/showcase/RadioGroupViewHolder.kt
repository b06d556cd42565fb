/*
 * Renders a SegmentControlModel as a row of segments built from radio buttons inside a RadioGroup.
 * Each bind clears the group and creates one button per name in nameList. The button whose name
 * equals selectedCatchmentName starts checked. Later checks are reported back to the model through
 * checkedChanged.
 */
package app.showcase

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import app.binding.CatchmentItemBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.DimenIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds

class RadioGroupViewHolder(private val binding: CatchmentItemBinding) : BaseViewHolder(binding.root) {

    private val radioGroup: RadioGroup = binding.radioGroup

    override fun bind2(model: ListItemModel) {
        if (model is SegmentControlModel) {
            val context: Context = binding.root.context
            // Clearing first stops a recycled holder from keeping the previous model's buttons and
            // stacking new ones after them.
            radioGroup.removeAllViews()

            val options = model.nameList

            for (item in options) {
                val radioButton = RadioButton(context)
                radioButton.text = item
                radioButton.gravity = Gravity.CENTER

                radioButton.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Every segment has weight 1, so the segments share the row's leftover width
                    // evenly.
                    weight = 1f
                }
                // Removing the radio circle leaves only the text and the segment background to
                // show the state.
                radioButton.setButtonDrawable(null)

                // Horizontal padding uses the itemSpacing dimension, truncated to whole pixels.
                // Vertical padding is zero.
                radioButton.setPadding(context.resources.getDimension(DimenIds.itemSpacing).toInt(), 0, context.resources.getDimension(
                    DimenIds.itemSpacing).toInt(), 0)
                radioButton.setOnCheckedChangeListener(null)
                // This runs before the listener below is attached, so restoring the selection does
                // not call checkedChanged. If a name appears twice, both matching buttons start
                // checked.
                radioButton.isChecked = model.selectedCatchmentName == item

                radioButton.setTextColor(
                    ContextCompat.getColorStateList(
                        context,
                        StringIds.segmentTextColor
                    )
                )

                // This fires on both check and uncheck; only a check reports this button's label.
                radioButton.setOnCheckedChangeListener { button, isChecked ->
                    if (isChecked) {
                        // The label is the name taken from nameList, so the model receives one of
                        // its own names.
                        model.checkedChanged(button.text.toString())
                    }
                }

                // First and last segments get rounded ends
                radioButton.background = when {
                    // indexOf finds the first match. For [A, B, C], A gets the start drawable, C
                    // the end drawable and B the middle one. With a single option, index 0 matches
                    // first, so that option gets the start drawable.
                    options.indexOf(item) == 0 -> ContextCompat.getDrawable(context, DrawableIds.segmentStart)
                    options.indexOf(item) == options.size-1 -> ContextCompat.getDrawable(context, DrawableIds.segmentEnd)
                    else -> ContextCompat.getDrawable(context, DrawableIds.segmentMiddle)
                }

                radioGroup.addView(radioButton)

            }
        }
    }
}
