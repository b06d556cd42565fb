/*
 * Model for up to two optional label and value pairs, each null by default, rendered by a
 * LabelPairsViewHolder over a StatsGridBinding2.
 */
package app.ui.items

import android.view.View
import app.binding.StatsGridBinding2
import au.com.evtevik.LayoutIds

class LabelPairsItem(val label1:String? = null, val label1Value:String? = null, val label2:String? = null, val label2Value:String? = null): BaseListingModel(LayoutIds.labelPairsItem), HasAction {
    override fun createViewHolder(view:View): BaseViewHolder {
        val binding = StatsGridBinding2.bind(view)
        return LabelPairsViewHolder(binding)
    }
}
