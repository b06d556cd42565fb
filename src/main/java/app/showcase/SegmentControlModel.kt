/*
 * Row item for segmentControlLayout holding the segment names, the selected name and a callback,
 * built into a RadioGroupViewHolder over a CatchmentItemBinding. Equality also compares
 * checkedChanged, so a different lambda object makes otherwise identical items unequal.
 */
package app.showcase

import android.view.View
import app.binding.CatchmentItemBinding
import app.diffable.ViewTypeItem
import app.ui.items.BaseViewHolder
import app.ui.items.ViewHolderFactory
import au.com.evtevik.LayoutResources

data class SegmentControlModel(
    val nameList: List<String>,
    val selectedCatchmentName: String,
    private val pos: Int,
    val checkedChanged: (String) -> Unit
) : ViewTypeItem(LayoutResources.segmentControlLayout, pos), ViewHolderFactory {

    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = CatchmentItemBinding.bind(view)
        return RadioGroupViewHolder(binding)
    }
}
