/*
 * Carries pie chart slices as maps read by ChartViewHolder, and builds that holder from the
 * inflated row.
 */
package app.ui.items

import android.view.View
import app.binding.PieChartBinding
import au.com.evtevik.EvtevikResourceIdsA

class ChartModel (val charValues: List<HashMap<String, Any>>): ListItemModel(EvtevikResourceIdsA.pieChartRow), ViewHolderFactory {
    override fun createViewHolder(view: View): BaseViewHolder {
        return ChartViewHolder(PieChartBinding.bind(view))
    }
}
