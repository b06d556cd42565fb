/*
 * Holds the segment labels, the selected index and a tap callback that takes that index; the
 * holder updates selectedIndex when a segment is tapped.
 */
package app.ui.items

import android.view.View
import app.binding.RadioGroupBinding2
import au.com.evtevik.LayoutIds

class SegmentedModel(val segments: List<String>, var selectedIndex: Int,
                     val tappedAction: (Int) -> Unit,) : BaseListingModel(LayoutIds.segmentedControl), HasAction{

    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = RadioGroupBinding2.bind(view)
        return SegmentedViewHolder(binding)
    }
}
