/*
 * Binds a counter model to a stepper row built from a search-field layout: searchInput holds the
 * number, searchIcon steps it down and backImage steps it up. Every path that changes the number
 * reads the field's text and passes an integer to the model's valueChanged callback: an editor
 * action, losing focus, or a tap on either button. Focus loss and the buttons keep the shown value
 * within minValue and maxValue. Each button is made invisible once the value reaches the bound it
 * moves toward.
 */
package app.view.holders

import android.content.Context
import android.text.SpannableString
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import analytics.StyledIcon
import analytics.UiUtils
import app.binding.SearchFieldBinding2
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.VerticalPadding
import app.ui.items.ViewHolderFactory
import au.com.evtevik.LayoutIds
import au.com.evtevik.View.FontEditText

class CounterViewHolder(
    private val binding: SearchFieldBinding2
) : BaseViewHolder(binding.root) {


    /**
     * Does nothing unless the model is a CounterViewHolder.Model. The listeners set here capture
     * this model, so they report to whichever model was bound last.
     */
    override fun bind2(model: ListItemModel) {

        (model as? Model)?.let {
            val context = binding.root.context

            val counterEditField = binding.searchInput
            binding.hintText.text = it.title
            // Reset to GONE first, so a subtitle from an earlier bind of this view does not stay
            // visible when the new model has none.
            binding.emptyText.visibility = View.GONE
            it.subTitle?.let { subTitle ->
                binding.emptyText.visibility = View.VISIBLE
                binding.emptyText.text = subTitle
            }
            // The optional icon uses the same reset pattern; its drawable, tint and size all come
            // from the StyledIcon.
            binding.clearIcon.visibility = View.GONE
            it.styledIcon?.let { icon ->
                binding.clearIcon.visibility = View.VISIBLE
                binding.clearIcon.setImageResource(icon.icon)
                binding.clearIcon.setColorFilter(
                    ContextCompat.getColor(context, icon.tint)
                )
                binding.clearIcon.layoutParams.width = icon.toPixelSize(context).width
                binding.clearIcon.layoutParams.height = icon.toPixelSize(context).height
            }
            // With min 0, max 10 and value 0, the down button is INVISIBLE and the up button
            // VISIBLE. INVISIBLE keeps the layout space, so the field does not shift.
            binding.searchIcon.visibility = when (it.value > it.minValue) {
                true -> View.VISIBLE
                false -> View.INVISIBLE
            }

            binding.backImage.visibility = when (it.value < it.maxValue) {
                true -> View.VISIBLE
                false -> View.INVISIBLE
            }

            counterEditField.setText("${it.value}")

            counterEditField.setOnEditorActionListener { _, _, _ ->
                hideKeyboard(context, counterEditField)
                counterEditField.clearFocus()
                // Empty or non-numeric text is not reported. Any editor action commits the
                // entry, whichever action fired.
                counterEditField.text.toString().toIntOrNull()?.let { entry -> it.valueChanged(entry) }
                true
            }



            // On focus loss, the field is rewritten with a clamped value before that value is
            // reported.
            counterEditField.setOnFocusChangeListener { _, b ->
                if (!b) {
                    hideKeyboard(context, counterEditField)
                    val text =  counterEditField.text.toString()

                    // Check for proper bounds
                    val entryInt = text.toIntOrNull()
                    // An out-of-range entry is replaced by the nearest bound, and an empty or
                    // non-numeric entry by minValue. For example, with min 1 and max 5, typing 9
                    // shows 5.
                    if (entryInt == null || entryInt > it.maxValue || entryInt < it.minValue) {
                        // incorrect value was entered
                        val bounded = entryInt?.coerceIn(it.minValue, it.maxValue) ?: it.minValue
                        // Button visibility is recomputed only in this branch; an in-range entry
                        // leaves the buttons as they were.
                        binding.searchIcon.visibility = if (bounded > it.minValue) View.VISIBLE else View.INVISIBLE
                        binding.backImage.visibility = if (bounded < it.maxValue) View.VISIBLE else View.INVISIBLE
                        counterEditField.setText("$bounded")
                    } else {
                        counterEditField.setText(entryInt.toString())
                    }
                    counterEditField.clearFocus()
                    // The text was just set from an Int, so toInt cannot fail here.
                    it.valueChanged(counterEditField.text.toString().toInt())
                }
            }


            // Up button: an unreadable field counts as minValue, and the value is clamped before
            // stepping. With min 1, max 5 and text "4", the field becomes 5, this button is
            // hidden, the down button is shown and 5 is reported. At maxValue, the clamped value
            // is written back and reported again without a step.
            binding.backImage.setOnClickListener { _ ->
                val value = (counterEditField.text.toString().toIntOrNull() ?: it.minValue).coerceIn(it.minValue, it.maxValue)
                if (value == it.maxValue) {
                    counterEditField.setText("$value")
                } else {
                    binding.backImage.visibility = View.VISIBLE
                    val newValue = value + 1
                    if (newValue == it.maxValue) {
                        binding.backImage.visibility = View.INVISIBLE
                    } else {
                        binding.backImage.visibility = View.VISIBLE
                    }

                    if (newValue > it.minValue) {
                        binding.searchIcon.visibility = View.VISIBLE
                    }

                    counterEditField.setText("$newValue")
                }

                it.valueChanged(counterEditField.text.toString().toInt())
            }

            // Down button, mirroring the up button: with min 1 and text "2", the field becomes 1,
            // this button is hidden and 1 is reported.
            binding.searchIcon.setOnClickListener { _ ->
                val value = (counterEditField.text.toString().toIntOrNull() ?: it.minValue).coerceIn(it.minValue, it.maxValue)
                if (value == it.minValue) {
                    counterEditField.setText("$value")
                } else {
                    binding.searchIcon.visibility = View.VISIBLE
                    val newValue = value - 1
                    if (newValue == it.minValue) {
                        binding.searchIcon.visibility = View.INVISIBLE
                    } else {
                        binding.searchIcon.visibility = View.VISIBLE
                    }

                    if (newValue < it.maxValue) {
                        binding.backImage.visibility = View.VISIBLE
                    }

                    counterEditField.setText("$newValue")
                }

                it.valueChanged(counterEditField.text.toString().toInt())
            }


            // Padding
            // Apply padding
            (binding.rightPanel.layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                layoutParams.topMargin = UiUtils.pxToDp(context, it.padding.top)
                layoutParams.bottomMargin = UiUtils.pxToDp(context, it.padding.bottom)
                // Reassigning the layout params applies the new margins.
                binding.rightPanel.layoutParams = layoutParams
            }
        }

    }

    /**
     * Hides the soft keyboard for the field's window. Nothing happens if the input method service
     * is not available as an InputMethodManager.
     */
    private fun hideKeyboard(context: Context, editText: FontEditText) {
        val imm: InputMethodManager? =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * With the defaults, min and max are both 0. Both buttons then start hidden, and any entry
     * becomes 0 on focus loss.
     */
    data class Model(
        val title: SpannableString,
        val subTitle: SpannableString? = null,
        val value: Int = 0,
        val minValue: Int = 0,
        val maxValue: Int = 0,
        val styledIcon: StyledIcon? = null,
        val padding: VerticalPadding = VerticalPadding(8, 8),
        val valueChanged: (Int) -> Unit
    ) : ListItemModel(LayoutIds.counterItem), ViewHolderFactory {

        /**
         * Builds the holder by binding the inflated view to SearchFieldBinding2.
         */
        override fun createViewHolder(view: View): BaseViewHolder {
            return CounterViewHolder(SearchFieldBinding2.bind(view))
        }
    }
}
