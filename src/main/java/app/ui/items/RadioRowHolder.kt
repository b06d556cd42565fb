/*
 * Binds one radio row from the nested RadioModel: title, checked state, a background drawable from
 * the style, a radio tint or a custom selector, vertical margins and a background colour. The
 * holder keeps the radio button's original drawable, so rows without a custom selector can restore
 * it after a recycled row has replaced it. A click anywhere on the row flips the button, saves the
 * state in the model and calls the model's action with the button.
 */
package app.ui.items

import android.graphics.drawable.StateListDrawable
import android.text.SpannableString
import android.view.View
import android.widget.RadioButton
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.RadioOptionBinding
import analytics.UiUtils
import au.com.evtevik.ColorIds
import au.com.evtevik.LayoutIds

/**
 * A content module to display a radio row complete with input and styling/layout function.
 */
class RadioRowHolder(private val binding: RadioOptionBinding): BaseViewHolder(binding.root) {

    /**
     * Captured at construction, before any bind swaps it out, so the default radio look can be
     * restored later.
     */
    private val defaultButtonDrawable = binding.radioButton.buttonDrawable

    /**
     * isChecked is mutable so a click's result stays in the model across rebinds, and checkedColor
     * overrides the style's primary colour as the tint.
     */
    data class RadioModel (
        val title: SpannableString,
        var isChecked: Boolean = false,
        @ColorRes val checkedColor: Int? = null,
        @DrawableRes val checkedRadioSelector: Int? = null,
        val style: BackgroundStyle = BackgroundStyle.NEUTRAL_TRIM,
        @ColorRes val backgroundColor: Int = ColorIds.defaultBackground,
        val padding: VerticalPadding = VerticalPadding(8, 8),
        val action:(RadioButton)->Unit
    ) : BaseListingModel(LayoutIds.row_radio_option),
        HasAction
    {
        override fun createViewHolder(
            view: View
        ): BaseViewHolder {
            return RadioRowHolder(RadioOptionBinding.bind(view))
        }
    }

    override fun bind(model: BaseListingModel) {
        if(model is RadioModel) {
            val context = binding.root.context
            binding.text.apply {
                text = model.title
            }

            binding.radioButton.isChecked = model.isChecked

            binding.linearLayout.background = ContextCompat.getDrawable(context, model.style.drawable)

            // The tint is only used on the default drawable path; when a custom selector is given
            // it is ignored.
            val radioTint = model.checkedColor ?: model.style.primaryColor
            // With a custom selector the button drawable becomes an empty StateListDrawable, so
            // only the background drawable shows the checked state.
            model.checkedRadioSelector?.let { drawable ->
                binding.radioButton.buttonDrawable = StateListDrawable()
                binding.radioButton.background = ContextCompat.getDrawable(context, drawable)
            } ?: kotlin.run {
                binding.radioButton.background = null
                binding.radioButton.buttonDrawable = defaultButtonDrawable
                binding.radioButton.buttonDrawable?.setTint(ContextCompat.getColor(context, radioTint))
            }

            binding.linearLayout.setOnClickListener {
                onRadioClick(model, it)
            }

            // Padding
            (binding.linearLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Both margins are taken from the model's padding after passing through
                // UiUtils.pxToDp, with VerticalPadding(8, 8) as the default.
                topMargin = UiUtils.instance.pxToDp(context, model.padding.top)
                bottomMargin = UiUtils.instance.pxToDp(context, model.padding.bottom)
                // Reassigning layoutParams makes the view lay itself out again with the changed
                // margins.
                binding.linearLayout.layoutParams = this
            }

            // Background color
            binding.optionLayout.setBackgroundColor(ContextCompat.getColor(context, model.backgroundColor))
        }
    }

    private fun onRadioClick(model: BaseListingModel, view: View) {
        // A click always flips the state, so tapping a checked row unchecks it; rows toggle like
        // checkboxes rather than clearing each other.
        binding.radioButton.isChecked = !binding.radioButton.isChecked

        val radioModel = (model as RadioModel)
        radioModel.isChecked = binding.radioButton.isChecked
        radioModel.action(binding.radioButton)
    }

}
