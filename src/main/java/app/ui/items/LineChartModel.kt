/*
 * Row model carrying x-axis labels and line data sets for a chart row, with a background colour
 * that defaults to StringIds.defaultBackground and is returned from backgroundColor.
 */
package app.ui.items

import com.github.mikephil.charting.data.LineDataSet
import android.view.View
import app.binding.LineChartBinding
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds

class LineChartModel(val xValues: List<String>, val lineDataSet: List<LineDataSet>, private val modelBackgroundColor: Int = StringIds.defaultBackground) : ListItemModel(LayoutIds.lineChartRow), ViewHolderFactory {
    override fun createViewHolder(view: View): BaseViewHolder {
        return LineChartViewHolder(LineChartBinding.bind(view))
    }

    override fun backgroundColor(): Int {
        return modelBackgroundColor
    }
}
