/*
 * Describes a divider row with top and bottom padding, both zero by default, and a background
 * colour, drawn by a SizedBarViewHolder.
 */
package app.ui.items

import android.view.View
import app.binding.DividerRowBinding
import au.com.evtevik.ColorIds
import au.com.evtevik.LayoutIds

/**
 * A space between components, with customisable sizing
 */
class SpacerModel(val topPadding:Int = 0, val bottomPadding:Int = 0, val backgroundColor:Int = ColorIds.defaultBackground) : BaseListingModel(LayoutIds.divider_id), HasAction {

    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = DividerRowBinding.bind(view)
        return SizedBarViewHolder(binding)
    }
}
