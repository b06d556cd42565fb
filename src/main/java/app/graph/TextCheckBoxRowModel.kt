/*
 * Describes a row of title text with an optional checkbox. checkBoxIcon is a drawable resource,
 * and null hides the box. isChecked is a var so the view holder can record a tap before calling
 * onCheckBoxTapAction.
 */
package app.graph

import android.text.SpannableString
import android.view.View
import app.binding.CheckableRowBinding
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import app.ui.items.HasAction
import au.com.evtevik.R

data class TextCheckBoxRowModel(
        val title: SpannableString,
        val checkBoxIcon: Int? = null,
        val tag:Any? = null,
        var isChecked: Boolean = false,
        val onCheckBoxTapAction: () -> Unit
): BaseListingModel(R.layout.checkable_row), HasAction {
    override fun createViewHolder(view: View): BaseViewHolder {
        return TextCheckBoxViewHolder(CheckableRowBinding.bind(view))
    }
}
