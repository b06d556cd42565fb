/*
 * Shows a group of selectable pills in a flexbox, with each PillItem built as a styled CheckBox
 * whose view tag is its list index. bind2 rebuilds every box on each bind, then sets the
 * background and margins. It routes clicks to onCheckBoxClicked, which copies the checked state
 * into the model's PillItem objects. Unless multiple selection is allowed, it also unchecks all
 * the other pills, then calls the model's action with the clicked item. Because the items are
 * changed in place, the model's list carries the selection across later binds.
 */
package app.view.holders

import analytics.UiUtils
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.FlexTagsBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.VerticalPadding
import app.ui.items.ViewHolderFactory
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.DimenIds
import au.com.evtevik.StringIds
import com.google.android.flexbox.FlexboxLayout

class PillGroupViewHolder(private val binding: FlexTagsBinding) : BaseViewHolder(binding.root) {
    /**
     * When backgroundStyle or textStyle is non-null, it overrides styling for every pill in the
     * group. gravity is applied to each box after it is created.
     */
    data class PillGroupModel(
        val pillItems: ArrayList<PillItem>,
        val isAllowMultipleSelection: Boolean = false,
        val backgroundStyle: Int? = null,
        val textStyle: Int? = null,
        val gravity: Int = Gravity.CENTER,
        val padding: VerticalPadding = VerticalPadding(8, 8),
        val backgroundColor: Int = StringIds.defaultBackground,
        val action: (PillItem) -> Unit
    ) : ListItemModel(EvtevikResourceIdsA.pillGroupItem), ViewHolderFactory {

        override fun createViewHolder(view: View): BaseViewHolder {
            val binding = FlexTagsBinding.bind(view)
            return PillGroupViewHolder(binding)
        }

        override fun toString(): String =
            "Model(pillItems=$pillItems, isAllowMultipleSelection=$isAllowMultipleSelection, backgroundStyle=$backgroundStyle" +
                ", textStyle=$textStyle, gravity=$gravity, padding=$padding, backgroundColor=$backgroundColor, action=$action)"
    }

    /**
     * The index stored in the tag is how click handling finds the matching PillItem. The
     * background is chosen in order: the group's background id, then the drawable from the item's
     * icon backgroundStyle, then the CheckBox default.
     */
    private fun createCheckBox(context: Context, pillItem: PillItem, background: Int?, textColor: Int?, index: Int, isChecked: Boolean): View {
        val checkBox = CheckBox(context)
        checkBox.text = pillItem.title
        checkBox.tag = index
        checkBox.isChecked = isChecked
        val icon = pillItem.styledIcon
        if (background != null) {
            checkBox.background = ContextCompat.getDrawable(context, background)
        } else {
            icon?.backgroundStyle?.let {
                checkBox.background = ContextCompat.getDrawable(context, it.drawable)
            }
        }

        // An explicit text color is read as a color state list, which can differ by view state.
        // The fallback is one fixed pill-text color.
        if (textColor != null) {
            checkBox.setTextColor(ContextCompat.getColorStateList(context, textColor))
        } else {
            checkBox.setTextColor(ContextCompat.getColor(context, StringIds.pillText))
        }

        // With the button drawable removed, only the background and text show, so checked state is
        // visible only through those.
        checkBox.buttonDrawable = null // hide default checkbox
        checkBox.gravity = Gravity.CENTER
        val layoutParams = FlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // One dimension is used for the inner padding, the left and top margins, and the icon gap.
        // For example, a 12px value gives 12px padding on every side and 12px margins on the left
        // and top only, so pills are spaced by their leading margins alone.
        val padding = context.resources.getDimensionPixelOffset(DimenIds.pillPadding)
        checkBox.setPadding(padding, padding, padding, padding)
        layoutParams.setMargins(padding, padding, 0, 0)
        checkBox.compoundDrawablePadding = padding
        checkBox.layoutParams = layoutParams

        // The icon drawable is tinted and then placed by iconPosition. Any gravity other than
        // START, TOP, END or BOTTOM clears all compound drawables.
        icon?.let { styledIcon ->
            val drawable = ContextCompat.getDrawable(context, styledIcon.icon)
            drawable?.setTint(ContextCompat.getColor(context, styledIcon.tint))
            when (styledIcon.iconPosition) {
                Gravity.START -> {
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                }
                Gravity.TOP -> {
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                }
                Gravity.END -> {
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                }
                Gravity.BOTTOM -> {
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)
                }
                else -> {
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }
        }
        return checkBox
    }

    override fun bind2(model: ListItemModel) {
        if (model is PillGroupModel) {
            val context = binding.root.context
            val checkBoxList: ArrayList<CheckBox> = arrayListOf()
            // Clearing the flexbox first stops a reused holder from adding pills to the ones it
            // already has.
            binding.flexbox.removeAllViews()
            model.pillItems.forEachIndexed { index, pillItem ->
                val checkBox = createCheckBox(context, pillItem, model.backgroundStyle, model.textStyle, index, pillItem.isChecked)
                (checkBox as CheckBox).gravity = model.gravity
                binding.flexbox.addView(checkBox)
                checkBoxList.add(checkBox)
                // Each listener captures the same checkBoxList. That list holds only the boxes
                // from this bind, and they are the boxes single selection unchecks.
                checkBox.setOnClickListener { v -> onCheckBoxClicked(model, checkBoxList, v) }
            }
            binding.layout.setBackgroundColor(ContextCompat.getColor(context, model.backgroundColor))

            val params = binding.flexbox.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = UiUtils.instance.pxToDp(context, model.padding.top)
            params.bottomMargin = UiUtils.instance.pxToDp(context, model.padding.bottom)
            binding.flexbox.layoutParams = params
        }
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so checkBox.isChecked is already
     * the new state when this is read.
     */
    private fun onCheckBoxClicked(model: ListItemModel, checkBoxList: ArrayList<CheckBox>, v: View) {
        val checkBox = v as CheckBox
        val index = checkBox.tag as Int
        val pillGroupModel = model as PillGroupModel
        val pillItem = pillGroupModel.pillItems[index]
        pillItem.isChecked = checkBox.isChecked
        // Unless multiple selection is allowed, all other boxes are unchecked, so at most one
        // stays checked after a click.
        if (!pillGroupModel.isAllowMultipleSelection) {
            // Example: with three pills and pill 0 checked, clicking pill 2 leaves only pill 2
            // checked, and items 0 and 1 are set to false. Clicking the only checked pill unchecks
            // it, so none remain checked.
            for (cb in checkBoxList) {
                if (cb != checkBox) {
                    cb.isChecked = false
                    pillGroupModel.pillItems[cb.tag as Int].isChecked = false
                }
            }
        }

        // The action runs for both checking and unchecking, after the model items are updated, so
        // it sees the final isChecked values.
        pillGroupModel.action(pillItem)
    }
}
