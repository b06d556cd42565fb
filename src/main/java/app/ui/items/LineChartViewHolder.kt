/*
 * Binds a LineChartModel by wrapping its x labels and data sets in a LineData, setting it on the
 * chart, then styling the chart with ChartStyler on every bind.
 */
package app.ui.items

import research.division.ChartStyler
import com.github.mikephil.charting.data.LineData
import app.binding.LineChartBinding

class LineChartViewHolder(private val binding: LineChartBinding) : BaseViewHolder(binding.root) {
    override fun bind(model: ListItemModel) {
        if (model is LineChartModel) {
            super.bind(model)
            val formattedForLineChart = LineData(model.xValues, model.lineDataSet)
            binding.lineChart.data = formattedForLineChart
            val context = binding.root.context
            ChartStyler(context).styleLineChart(binding.lineChart)
        }
    }
}
