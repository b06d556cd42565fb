package app.ui.items

import androidx.core.content.ContextCompat
import app.binding.PieChartBinding
import research.division.ChartStyler
import d7.d_2
import Z6.h_2
import Z6.l_2
import Z6.m_2

/**
 * Builds a donut chart with one slice per map in charValues, in list order.
 */
class ChartViewHolder (private val binding: PieChartBinding) : BaseViewHolder(binding.root) {
    override fun bind(model: ListItemModel) {
        if (model is ChartModel) {
            val context = binding.root.context


            val yValues = ArrayList<h_2>()
            val colors = ArrayList<Int>()
            val xValues = ArrayList<String>()

            model.charValues.forEach {
                // Each map needs "value" as Double, "color" as an Int colour resource and "name"
                // as String. Any other type throws ClassCastException. The index is the slice
                // position.
                yValues.add(h_2((it["value"] as Double).toFloat(), yValues.size))
                colors.add(ContextCompat.getColor(context, it["color"] as Int))
                xValues.add(it["name"] as String)
            }

            val pieDataSet = m_2(yValues, "")
            pieDataSet.G(0f)
            pieDataSet.z(colors)

            pieDataSet.H(3f)

            pieDataSet.G(5.0f)

            val pieData = l_2(xValues, pieDataSet)
            pieData.y(d_2())
            pieData.x(false)
            binding.pieChart.data = pieData

            ChartStyler(context).styleDonutChart(binding.pieChart)
        }
    }
}
