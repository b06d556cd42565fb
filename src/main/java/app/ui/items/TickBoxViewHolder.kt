/*
 * Draws a checkable row with a caption, an optional badge and a tick box on the start or end side,
 * and keeps the model's isChecked in step with taps. bind shows one of two CheckBox views
 * according to tickBoxAlign and sets its size, tint and state. A tap on the row goes through
 * onTickBoxClicked, which flips that box, stores the result in the model and reports it through
 * onChange.
 */
package app.ui.items

import android.content.res.ColorStateList
import android.text.SpannableString
import android.util.Size
import android.view.Gravity
import android.view.View
import analytics.UiUtils
import app.binding.CheckableCardBinding
import androidx.core.content.ContextCompat
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.StringIds
import au.com.evtevik.getColor

class TickBoxViewHolder(private val binding: CheckableCardBinding) : BaseViewHolder(binding.root) {
    override fun bind(model: ListItemModel) {
        if (model is TickBoxModel) {
            val context = binding.root.context
            with (binding) {
                captionText.text = model.title

                // Only Gravity.START uses checkBox; every other value, including the default END,
                // uses secondCheckBox.
                if (model.tickBoxAlign == Gravity.START) {
                    checkBox.visibility = View.VISIBLE
                    secondCheckBox.visibility = View.GONE
                } else {
                    checkBox.visibility = View.GONE
                    secondCheckBox.visibility = View.VISIBLE
                }

                if (model.tickBoxAlign == Gravity.START) {
                    // The size goes through pxToDp, so the default Size(40, 40) is converted
                    // before it becomes the layout width and height.
                    checkBox.layoutParams.width = UiUtils.pxToDp(context, model.tickBoxSize.width)
                    checkBox.layoutParams.height = UiUtils.pxToDp(context, model.tickBoxSize.height)
                } else {
                    secondCheckBox.layoutParams.width = UiUtils.pxToDp(context, model.tickBoxSize.width)
                    secondCheckBox.layoutParams.height = UiUtils.pxToDp(context, model.tickBoxSize.height)
                }

                // The first matching state wins. A checked box takes tintColor, and the empty
                // state set matches everything else, giving string_U. Both boxes share this list.
                val colorList = ColorStateList(
                        arrayOf(
                                intArrayOf(android.R.attr.state_checked),
                                intArrayOf()
                        ),
                        intArrayOf(
                                getColor(context, model.tintColor),
                                getColor(context, StringIds.string_U)
                        )
                )

                secondCheckBox.buttonTintList = colorList
                checkBox.buttonTintList = colorList

                // The badge card shows only when badgeTitle is set.
                cardView.visibility = View.GONE
                if (model.badgeTitle != null) {
                    cardView.visibility = View.VISIBLE
                    titleText.text = model.badgeTitle
                    cardView.setCardBackgroundColor(ContextCompat.getColor(context, model.badgeTintColor))
                }

                if (model.tickBoxAlign == Gravity.START) {
                    checkBox.isChecked = model.isChecked
                } else {
                    secondCheckBox.isChecked = model.isChecked
                }

                // Taps anywhere on the content layout toggle the box. Each bind replaces the
                // previous listener, so a recycled row acts on its current model.
                contentLayout.setOnClickListener { view -> onTickBoxClicked(model, this@TickBoxViewHolder, view) }
                contentLayout.setBackgroundColor(getColor(context, model.backgroundColor))
            }
        }
    }

    /**
     * Flips the visible box, then writes its new state to the model so that a later bind restores
     * it. For example, tapping an unchecked END box once sets secondCheckBox and isChecked to true
     * and calls onChange(true).
     */
    private fun onTickBoxClicked(model: ListItemModel, holder: TickBoxViewHolder, view: View) {
        val tickBoxModel = model as TickBoxModel

        if (tickBoxModel.tickBoxAlign == Gravity.START) {
            holder.binding.checkBox.isChecked = !holder.binding.checkBox.isChecked
            tickBoxModel.isChecked = holder.binding.checkBox.isChecked
        } else {
            holder.binding.secondCheckBox.isChecked = !holder.binding.secondCheckBox.isChecked
            tickBoxModel.isChecked = holder.binding.secondCheckBox.isChecked
        }

        tickBoxModel.onChange(tickBoxModel.isChecked)
    }

    /**
     * Because this is a data class, equality and hashCode include the mutable isChecked, so a
     * toggle changes both of them.
     */
    data class TickBoxModel(val title: SpannableString,
                     var isChecked: Boolean = false,
                     val tickBoxAlign: Int = Gravity.END,
                     val tickBoxSize: Size = Size(40, 40),
                     val tintColor: Int = StringIds.string_N,
                     val badgeTitle: SpannableString? = null,
                     val badgeTintColor: Int = StringIds.string_g0,
                     val backgroundColor: Int = StringIds.string_T,
                     val onChange: (Boolean?) -> Unit)
        : ListItemModel(EvtevikResourceIdsA.i4), ViewHolderFactory {
        override fun createViewHolder(view: View) = TickBoxViewHolder(CheckableCardBinding.bind(view))
    }
}
