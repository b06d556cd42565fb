/*
 * Turns a ChartModel's slice maps into MPAndroidChart pie data, then applies donut styling through
 * ChartStyler.
 */
package app.ui.items

import androidx.core.content.ContextCompat
import app.binding.PieChartBinding
import research.division.ChartStyler
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.formatter.PercentFormatter

class ChartViewHolder (private val binding: PieChartBinding) : BaseViewHolder(binding.root) {
    override fun bind(model: ListItemModel) {
        if (model is ChartModel) {
            val context = binding.root.context


            val yValues = ArrayList<Entry>()
            val colors = ArrayList<Int>()
            val xValues = ArrayList<String>()

            model.charValues.forEach {
                // Each map needs a Double under value, a color resource Int under color and a
                // String under name, or the casts throw. The x index is the count added so far, so
                // three maps get indices 0, 1 and 2, matching their positions in xValues.
                yValues.add(Entry((it["value"] as Double).toFloat(), yValues.size))
                colors.add(ContextCompat.getColor(context, it["color"] as Int))
                xValues.add(it["name"] as String)
            }

            val pieDataSet = PieDataSet(yValues, "")
            pieDataSet.setSliceSpace(0f)
            pieDataSet.setColors(colors)

            pieDataSet.setSelectionShift(3f)

            pieDataSet.setSliceSpace(5.0f)

            val pieData = PieData(xValues, pieDataSet)
            pieData.setValueFormatter(PercentFormatter())
            pieData.setDrawValues(false)
            binding.chart.data = pieData

            ChartStyler(context).styleDonutChart(binding.chart)
        }
    }
}
