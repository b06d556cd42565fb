/*
 * Renders a CheckBoxListModel as a row of styled CheckBox views and keeps the boxes and the
 * model's items in step. bind empties the container, builds one box per item through
 * createCheckBox with the item's index as its tag, and wires every click to onCheckBoxClicked.
 * That handler uses the tag to find the item, applies a rule where a box labelled "Any" clears the
 * other choices and index 0 is the fallback, and then reports the tapped item through onTapped.
 * All click listeners made in one bind share the same boxes list.
 */
package app.ui.items

import android.content.Context
import android.text.Layout
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import analytics.AnnotatedStringUtils
import analytics.DrawableHelper
import androidx.core.content.ContextCompat
import app.binding.ScrollableTabsBinding
import app.theme.FontToken
import au.com.evtevik.DimenIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds

class CheckBoxListViewHolder(private val binding: ScrollableTabsBinding) : BaseViewHolder(binding.root) {

    companion object {
        /**
         * The tag set in createCheckBox must stay the item's position in model.items, since it is
         * parsed back here as the index.
         */
        private fun onCheckBoxClicked(model: ListItemModel, checkBoxList: ArrayList<CheckBox>, view: View) {
            val checkBox = view as CheckBox
            val index = Integer.parseInt(checkBox.tag.toString())
            val gModel = model as CheckBoxListModel
            val item = gModel.items[index]
            item.isChecked = checkBox.isChecked
            gModel.items[index] = item
            // A tap on a box whose label contains "Any" leaves only index 0 checked, whatever the
            // tapped box's new state. E.g. with [Any, A, B] and A, B checked, it gives [true,
            // false, false].
            if (checkBox.text.contains("Any")) {
                checkBoxList.forEachIndexed { index, checkBox ->
                    checkBox.isChecked = index == 0
                }
                gModel.items.forEachIndexed { index, checkableItem ->
                    checkableItem.isChecked = index == 0
                }
            } else {
                // Any other tap clears index 0, and index 0 is checked again if nothing else is.
                // E.g. unticking A in [false, true, false] gives [true, false, false].
                checkBoxList[0].isChecked = false

                var checkedItems = checkBoxList.filter { it.isChecked }
                if (checkedItems.isEmpty()) {
                    checkBoxList[0].isChecked = true
                    checkedItems = checkedItems.filter { it.isChecked }
                }

                // The same rule is applied to the model items so they match the boxes.
                gModel.items[0].isChecked = false

                var checkedItems2 = gModel.items.filter { it.isChecked }
                if (checkedItems2.isEmpty()) {
                    gModel.items[0].isChecked = true
                    checkedItems2 = checkedItems2.filter { it.isChecked }
                }
            }
            // Runs for both branches, after the boxes and items are settled.
            gModel.onTapped.invoke(item)
        }

    }

    override fun bind(model: ListItemModel) {
        if (model is CheckBoxListModel) {
            val context = binding.root.context
            val checkBoxList = ArrayList<CheckBox>()
            // Emptying first stops a recycled holder from adding a second set of boxes.
            binding.secondTabLayout.removeAllViews()
            // Each label is title1 alone when title2 is null, otherwise both titles on two lines.
            model.items.forEachIndexed { index, checkableItem ->
                val label = if (checkableItem.title2 == null) {
                    checkableItem.title1 ?: ""
                } else {
                    "${checkableItem.title1}\n${checkableItem.title2}"
                }
                val checkBox = createCheckBox(
                        context = context, text = label,
                        icon = checkableItem.imageIcon, index = index,
                        isChecked = checkableItem.isChecked
                ) as CheckBox
                binding.secondTabLayout.addView(checkBox)
                checkBoxList.add(checkBox)
                checkBox.setOnClickListener {
                    onCheckBoxClicked(model, checkBoxList, it)
                }
            }
        }
    }

    private fun createCheckBox(
            context: Context,
            text: String,
            icon: Int?,
            index: Int,
            isChecked: Boolean): View {
            val spannableText = AnnotatedStringUtils.createSpannableText(text,
                    token = FontToken.StandardTokens.labelSmallBold,
                    alignment = Layout.Alignment.ALIGN_CENTER)
            val checkBox = CheckBox(context).apply {
                    setText(spannableText)

                this.tag = index
                this.isChecked = isChecked
                background = ContextCompat.getDrawable(context, DrawableIds.checkBoxBackground)
                setTextColor(ContextCompat.getColor(context, StringIds.defaultTint))
                // Removing the button drawable hides the standard check mark, leaving the
                // background and text.
                buttonDrawable = null
                gravity = Gravity.CENTER
            }

            val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            layoutParams.gravity = Gravity.CENTER
            val padding = context.resources.getDimensionPixelOffset(DimenIds.checkBoxHorizontalPadding)
            val innerPadding = context.resources.getDimensionPixelOffset(DimenIds.checkBoxVerticalPadding)

            val margin = context.resources.getDimensionPixelOffset(DimenIds.checkBoxSpacing)

            checkBox.setPadding(padding, innerPadding, padding, innerPadding)

            // Only boxes after the first get a start margin, so spacing falls between boxes.
            if (index > 0) {
                layoutParams.setMarginStart(margin)
            }
            checkBox.layoutParams = layoutParams

            // A given icon is scaled to Size(18, 18) and drawn above the text.
            icon?.let {
                val drawable = DrawableHelper.getScaledDrawable(context, it,
                        Size(18, 18))
                checkBox.setCompoundDrawablesWithIntrinsicBounds(null, drawable,
                        null, null)
            }

            return checkBox
        }
    }
