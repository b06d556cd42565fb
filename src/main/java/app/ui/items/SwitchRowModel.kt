/*
 * Holds the data for a switch row: an optional icon and icon colour, one or two labels, the switch
 * state, a background colour, and two callbacks, one for taps and one for state changes that
 * receives the new value and the switch. createViewHolder pairs the model with a
 * SwitchRowViewHolder built on the switch layout binding.
 */
package app.ui.items

import android.text.SpannableString
import android.view.View
import androidx.annotation.ColorRes
import app.binding.LinearSwitchBinding
import au.com.evtevik.ColorIds
import au.com.evtevik.LayoutIds
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * List row with a switch control
 */
class SwitchRowModel (
    val icon:Int? = null,
    val iconColor:Int? = null,
    val label1: SpannableString,
    val label2: SpannableString? = null,
    var switchOn:Boolean = false,
    @ColorRes val backgroundColor:Int = ColorIds.defaultBackground,
    val onTapAction:()->Unit,
    val onChangedAction:(Boolean, SwitchMaterial)->Unit
):BaseListingModel(LayoutIds.row_switch), HasAction {

    override fun createViewHolder(
        view: View
    ): BaseViewHolder {
        return SwitchRowViewHolder(LinearSwitchBinding.bind(view))
    }
}
