package research.division

import android.content.Context
import androidx.core.content.ContextCompat
import au.com.evtevik.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineDataSet

/**
 * Every method changes the object it is given and returns that same instance, so calls can be
 * chained.
 */
class ChartStyler(private val context: Context) {
    fun styleDonutChart(pieChart: PieChart): PieChart{
        pieChart.o(null)
        pieChart.getLegend().g(false)
        pieChart.setDrawHoleEnabled(true)
        pieChart.setHoleColorTransparent(true)
        // Colours here come from the chart's own context, while the data-set methods use the
        // constructor's context.
        pieChart.setHoleColor(ContextCompat.getColor(pieChart.getContext(), R.color.white))
        pieChart.setTransparentCircleRadius(48f)
        pieChart.setDrawCenterText(false)
        pieChart.setRotationAngle(0f)
        pieChart.setDrawSliceText(false)
        pieChart.setRotationEnabled(false)
        pieChart.o(null)
        pieChart.setDescription("")
        pieChart.setBackgroundColor(ContextCompat.getColor(pieChart.getContext(), android.R.color.transparent))

        return pieChart
    }

    fun styleLineChart(lineChart: LineChart): LineChart {
        lineChart.getAxisRight().g(false)
        val left = lineChart.getAxisLeft()
        left.g(true)
        left.t(true)
        left.u(true)
        left.i(8.0f, 8.0f, 0.0f)
        left.N(false)
        left.h(ContextCompat.getColor(lineChart.getContext(), R.color.granite))
        val xaxis: XAxis = lineChart.getXAxis()
        xaxis.u(false)
        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xaxis.h(ContextCompat.getColor(lineChart.getContext(), R.color.granite))
        lineChart.setTouchEnabled(false)
        lineChart.setDragEnabled(true)
        lineChart.setScaleEnabled(false)
        lineChart.setPinchZoom(true)
        lineChart.setDescription("")
        lineChart.getLegend().g(true)
        val legend = lineChart.getLegend()
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_RIGHT)
        legend.setForm(Legend.LegendForm.CIRCLE)
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT)
        legend.h(ContextCompat.getColor(lineChart.getContext(), R.color.granite))
        // Line charts get a white background, whereas the donut chart is transparent.
        lineChart.setBackgroundColor(ContextCompat.getColor(lineChart.getContext(), R.color.white))
        lineChart.setDrawGridBackground(false)
        return lineChart
    }

    fun styleLineDataSetPrimary(lineDataSet: LineDataSet): LineDataSet {
        lineDataSet.y(ContextCompat.getColor(context, R.color.orchid))
        lineDataSet.C(ContextCompat.getColor(context, R.color.orchid))
        lineDataSet.A(false)
        lineDataSet.V(true)
        lineDataSet.U(ContextCompat.getColor(context, R.color.white))
        lineDataSet.T(ContextCompat.getColor(context, R.color.orchid))
        lineDataSet.W(true)

        return lineDataSet
    }

    /**
     * This matches styleLineDataSetPrimary step for step except for the colour. Keep the two in
     * step so both series look alike apart from the colour.
     */
    fun styleLineDataSetSecondary(lineDataSet: LineDataSet): LineDataSet {
        lineDataSet.y(ContextCompat.getColor(context, R.color.martinique))
        lineDataSet.C(ContextCompat.getColor(context, R.color.martinique))
        lineDataSet.A(false)
        lineDataSet.V(true)
        lineDataSet.U(ContextCompat.getColor(context, R.color.white))
        lineDataSet.T(ContextCompat.getColor(context, R.color.martinique))
        lineDataSet.W(true)

        return lineDataSet
    }
}
