/*
 * Describes a titled switch row with an optional image, a mutable on state, a mutable background
 * colour that backgroundColor() returns, and a callback that takes a Boolean. CheckboxViewHolder2
 * binds the row.
 */
package app.ui.items

import android.view.View
import app.binding.SwitchRowBinding
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds

class SwitchRowModel2(
    val title: String,
    val image:Int?,
    var isOn: Boolean,
    var modelBackgroundColor: Int = StringIds.rowBackground,
    val changedAction: (Boolean) -> Unit
) : BaseListingModel(LayoutIds.switchRow), HasAction {

    override fun backgroundColor(): Int = modelBackgroundColor

    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = SwitchRowBinding.bind(view);
        return CheckboxViewHolder2(binding);
    }
}
