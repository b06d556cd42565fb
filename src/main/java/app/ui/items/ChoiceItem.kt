/*
 * Model for string options with a current selection, an orientation flag and a change callback,
 * rendered by an OptionsHolder over a RadioGroupBinding.
 */
package app.ui.items

import android.view.View
import app.binding.RadioGroupBinding
import au.com.evtevik.LayoutIds

class ChoiceItem(val items: Array<String>, var selectedString: String, val isVertical: Boolean, val changeAction:(View,Int)->Unit): BaseListingModel(LayoutIds.choiceItem), HasAction {
    override fun createViewHolder(view:View): BaseViewHolder {
        val binding = RadioGroupBinding.bind(view)
        return OptionsHolder(binding)
    }
}
