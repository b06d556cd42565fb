/*
 * Describes a checkbox row: a styled title, the starting checked state, a background colour
 * resource and a callback that receives the new checked state after a tap.
 */
package app.ui.items

import android.text.SpannableString
import android.view.View
import androidx.annotation.ColorRes
import app.binding.CheckboxRowBinding
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds

class CheckboxModel(
    val title: SpannableString,
    val isChecked: Boolean = false,
    @ColorRes val backgroundColor: Int = StringIds.background,
    val onTapAction: ((Boolean) -> Unit)
) : BaseModel(
    LayoutIds.checkboxRow
), HasAction {

    override fun createViewHolder(view: View): BaseViewHolder =
        CheckboxViewHolder(CheckboxRowBinding.bind(view))
}
