/*
 * Binds a choice item to a radio group of four fixed buttons, laid out vertically or horizontally
 * as the item asks. Every button starts hidden, and only those reached by an item index are
 * labelled, shown and checked when their text equals selectedString. Checking a button records its
 * text as selectedString and calls changeAction with the button and its index.
 */
package app.ui.items

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import app.binding.RadioGroupBinding

class OptionsHolder(private val binding: RadioGroupBinding): BaseViewHolder(binding.root) {

    override fun bind(model: BaseListingModel) {
        if(model is ChoiceItem) {
            binding.option1.visibility = View.GONE
            binding.option2.visibility = View.GONE
            binding.option3.visibility = View.GONE
            binding.option4.visibility = View.GONE

            binding.group.orientation = if (model.isVertical ) LinearLayout.VERTICAL
                else LinearLayout.HORIZONTAL

            // Indexes 1 to 3 pick option2 to option4, and the else branch covers index 0; for
            // example, two items show option1 and option2 only.
            model.items.forEachIndexed { index, s ->
                val radioButton = when (index){
                    1 -> binding.option2
                    2 -> binding.option3
                    3 -> binding.option4
                    else -> binding.option1
                }
                bindOption(radioButton, model, index)
            }
        }

    }

    private fun bindOption(option: RadioButton, model: ChoiceItem, index: Int) {
        option.apply {
            setText(model.items[index])
            visibility = View.VISIBLE
            // The listener is removed before isChecked is restored, so binding does not fire
            // onOptionChecked or call changeAction.
            setOnCheckedChangeListener(null)
            isChecked = model.selectedString == model.items[index]

            setOnCheckedChangeListener { compoundButton, b ->
                onOptionChecked(model, index, this, compoundButton, b)
            }
        }
    }

    private fun onOptionChecked(model: ChoiceItem, i: Int, option: RadioButton, compoundButton: CompoundButton, b: Boolean) {
        // Only the newly checked button acts; the unchecked event from the previously selected
        // button is ignored.
        if(b) {
            model.selectedString = model.items[i]
            model.changeAction(option, i)
        }
    }
}
