/*
 * Shows a row of toggles built as CheckBox views inside itemsLayout, one for each PillItem in the
 * nested Model. bind rebuilds every toggle on each call. onPillClicked keeps each item's isChecked
 * flag in step with its box and allows only one selection unless multiple selection is enabled.
 * createPillCheckBox applies the styling, spacing and optional icon. Each box's tag holds its
 * index into pillItems, and that is how a click finds its item.
 */
package app.ui.items

import analytics.DrawableHelper
import analytics.StyledIcon
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.binding.ScrollRowBinding
import app.view.holders.PillItem
import au.com.evtevik.DimenIds
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds

class PillViewHolder(
    private val binding: ScrollRowBinding
) : BaseViewHolder(binding.root) {

    /**
     * Checked state comes from each PillItem.isChecked, and taps write it back into these items in
     * place. When backgroundStyle or textStyle is set, it overrides the per-item styling for every
     * pill.
     */
    data class Model(
        val pillItems: ArrayList<PillItem>,
        val selectedIndex: Int = 0,
        val isAllowMultipleSelection: Boolean = false,
        @DrawableRes val backgroundStyle: Int? = null,
        @ColorRes val textStyle: Int? = null,
        val action: (PillItem) -> Unit,
    ) :
        ListItemModel(LayoutIds.W2), ViewHolderFactory {
        override fun createViewHolder(view: View): BaseViewHolder {
            val binding = ScrollRowBinding.bind(view)
            return PillViewHolder(binding)
        }
    }

    override fun bind(model: ListItemModel) {
        if (model !is Model) {
            return
        }
        val context = binding.root.context
        // Every click handler captures this same list, so by the time any pill is tapped the list
        // holds all the boxes, not only those created before that pill.
        val pillList = ArrayList<CheckBox>()
        // The old boxes are removed first so that rebinding a recycled row does not add a second
        // set.
        binding.itemsLayout.removeAllViews()
        model.pillItems.forEachIndexed { index, pillItem ->
            val button = createPillCheckBox(
                context,
                pillItem.title,
                pillItem.styledIcon,
                model.backgroundStyle,
                model.textStyle,
                index,
                pillItem.isChecked
            ) as CheckBox
            binding.itemsLayout.addView(button)
            pillList.add(button)
            button.setOnClickListener {
                onPillClicked(model, pillList, it)
            }
        }
    }

    private fun onPillClicked(
        model: Model,
        checkBoxList: ArrayList<CheckBox>,
        view: View
    ) {
        val checkBox = view as CheckBox
        // createPillCheckBox set the tag to the item's index, so the tag maps the box back to
        // pillItems. For example, the third pill has tag 2 and updates pillItems[2].
        val tag = checkBox.tag.toString().toInt()
        val selectedAction = model.pillItems[tag]
        selectedAction.isChecked = checkBox.isChecked
        // With multiple selection allowed, only the item's flag is updated and model.action is not
        // called.
        if (model.isAllowMultipleSelection) {
            return
        }
        // Single selection: only the tapped pill stays checked.
        for (box in checkBoxList) {
            if (box != checkBox) {
                box.isChecked = false
                model.pillItems[box.tag.toString().toInt()].isChecked = false
            }
        }
        model.action(selectedAction)
    }

    private fun createPillCheckBox(
        context: Context,
        text: String,
        styledIcon: StyledIcon?,
        @DrawableRes backgroundStyle: Int?,
        @ColorRes
        textStyle: Int?,
        tag: Int,
        isChecked: Boolean
    ): View {
        val checkBox = CheckBox(context)
        checkBox.text = text
        checkBox.tag = tag
        checkBox.isChecked = isChecked
        // A backgroundStyle set on the Model wins. Only without it does the item's StyledIcon
        // background apply, and with neither the CheckBox keeps its default background.
        if (backgroundStyle != null) {
            checkBox.background = ContextCompat.getDrawable(context, backgroundStyle)
        } else {
            styledIcon?.backgroundStyle?.let { backgroundStyleResId ->
                checkBox.background = ContextCompat.getDrawable(context, backgroundStyleResId.drawable)
            }
        }
        // textStyle is loaded as a ColorStateList so the colour can change with the checked state.
        // The fallback is a single colour from StringIds.string_N.
        if (textStyle != null) {
            checkBox.setTextColor(ContextCompat.getColorStateList(context, textStyle))
        } else {
            checkBox.setTextColor(ContextCompat.getColor(context, StringIds.string_N))
        }
        // Removing the button drawable hides the check mark, so only the text, the background and
        // the optional icon show.
        checkBox.buttonDrawable = null
        checkBox.gravity = Gravity.CENTER
        val linearParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        linearParams.gravity = Gravity.CENTER
        val padding = context.resources.getDimensionPixelOffset(
            DimenIds.dimen_T
        )
        checkBox.setPadding(
            padding,
            padding,
            padding,
            padding
        )
        // Only pills after the first get a start margin, equal to the padding, so the gap sits
        // between pills and not before the first one.
        if (tag > 0) {
            linearParams.marginStart = padding
        }
        checkBox.compoundDrawablePadding = padding
        checkBox.layoutParams = linearParams
        styledIcon?.let {
            // setCompoundDrawables does not set bounds by itself, so the icon is drawn with
            // whatever bounds the drawable already has. A null drawable leaves that side empty.
            val drawable = DrawableHelper.getScaledDrawable(context, it.icon, it.size)
            drawable?.setTint(ContextCompat.getColor(context, it.tint))
            // iconPosition is matched against Gravity constants. Any other value, such as CENTER,
            // shows no icon.
            when (it.iconPosition) {
                Gravity.START -> {
                    checkBox.setCompoundDrawables(drawable, null, null, null)
                }

                Gravity.END -> {
                    checkBox.setCompoundDrawables(null, null, drawable, null)
                }

                Gravity.TOP -> {
                    checkBox.setCompoundDrawables(null, drawable, null, null)
                }

                Gravity.BOTTOM -> {
                    checkBox.setCompoundDrawables(null, null, null, drawable)
                }

                else -> {
                    checkBox.setCompoundDrawables(null, null, null, null)
                }
            }
        }
        return checkBox
    }
}
