/*
 * Applies fixed MPAndroidChart styling to pie charts, line charts and line data sets. Each method
 * changes the object passed in and returns that same instance, so the calls can be chained into
 * chart setup. The chart methods take colours from the chart's own context, while the data-set
 * methods use the context given to the constructor. The primary and secondary data-set styles
 * differ only in colour, which lets two series on one line chart be told apart.
 */
package research.division

import android.content.Context
import androidx.core.content.ContextCompat
import au.com.evtevik.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineDataSet

class ChartStyler(private val context: Context) {
    /**
     * Turns the pie into a ring with no legend, slice labels, centre text or description, and
     * fixes rotation at angle 0 so slices stay where they are first drawn.
     */
    fun styleDonutChart(pieChart: PieChart): PieChart{
        pieChart.highlightValues(null)
        pieChart.getLegend().setEnabled(false)
        pieChart.setDrawHoleEnabled(true)
        pieChart.setHoleColorTransparent(true)
        pieChart.setHoleColor(ContextCompat.getColor(pieChart.getContext(), R.color.white))
        // MPAndroidChart takes this radius as a percentage of the chart radius, so the translucent
        // ring reaches 48 percent of it.
        pieChart.setTransparentCircleRadius(48f)
        pieChart.setDrawCenterText(false)
        pieChart.setRotationAngle(0f)
        pieChart.setDrawSliceText(false)
        pieChart.setRotationEnabled(false)
        pieChart.highlightValues(null)
        pieChart.setDescription("")
        pieChart.setBackgroundColor(ContextCompat.getColor(pieChart.getContext(), android.R.color.transparent))

        return pieChart
    }

    /**
     * Shows only the left value axis, with dashed horizontal grid lines and a legend below the
     * chart on the right, with all text in granite.
     */
    fun styleLineChart(lineChart: LineChart): LineChart {
        lineChart.getAxisRight().setEnabled(false)
        val left = lineChart.getAxisLeft()
        left.setEnabled(true)
        left.setDrawAxisLine(true)
        left.setDrawGridLines(true)
        // Dash and gap are both 8 long with no phase offset, so the pattern starts with a dash.
        left.enableGridDashedLine(8.0f, 8.0f, 0.0f)
        // The axis fits the data range instead of starting at zero, so values clustered between
        // 600000 and 700000 fill the plot height rather than sitting in a thin band at the top.
        left.setStartAtZero(false)
        left.setTextColor(ContextCompat.getColor(lineChart.getContext(), R.color.granite))
        val xaxis: XAxis = lineChart.getXAxis()
        xaxis.setDrawGridLines(false)
        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xaxis.setTextColor(ContextCompat.getColor(lineChart.getContext(), R.color.granite))
        lineChart.setTouchEnabled(false)
        lineChart.setDragEnabled(true)
        lineChart.setScaleEnabled(false)
        lineChart.setPinchZoom(true)
        lineChart.setDescription("")
        lineChart.getLegend().setEnabled(true)
        val legend = lineChart.getLegend()
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_RIGHT)
        legend.setForm(Legend.LegendForm.CIRCLE)
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT)
        legend.setTextColor(ContextCompat.getColor(lineChart.getContext(), R.color.granite))
        lineChart.setBackgroundColor(ContextCompat.getColor(lineChart.getContext(), R.color.white))
        lineChart.setDrawGridBackground(false)
        return lineChart
    }

    /**
     * Styles the main series in orchid with hollow point markers, a white hole inside an orchid
     * ring, and no value labels drawn on the points.
     */
    fun styleLineDataSetPrimary(lineDataSet: LineDataSet): LineDataSet {
        lineDataSet.setColor(ContextCompat.getColor(context, R.color.orchid))
        lineDataSet.setHighLightColor(ContextCompat.getColor(context, R.color.orchid))
        lineDataSet.setDrawValues(false)
        lineDataSet.setDrawCircles(true)
        lineDataSet.setCircleColorHole(ContextCompat.getColor(context, R.color.white))
        lineDataSet.setCircleColor(ContextCompat.getColor(context, R.color.orchid))
        lineDataSet.setDrawCircleHole(true)

        return lineDataSet
    }

    /**
     * Matches the primary style, but uses martinique for the line, the highlight and the ring so
     * it contrasts with an orchid series.
     */
    fun styleLineDataSetSecondary(lineDataSet: LineDataSet): LineDataSet {
        lineDataSet.setColor(ContextCompat.getColor(context, R.color.martinique))
        lineDataSet.setHighLightColor(ContextCompat.getColor(context, R.color.martinique))
        lineDataSet.setDrawValues(false)
        lineDataSet.setDrawCircles(true)
        lineDataSet.setCircleColorHole(ContextCompat.getColor(context, R.color.white))
        lineDataSet.setCircleColor(ContextCompat.getColor(context, R.color.martinique))
        lineDataSet.setDrawCircleHole(true)

        return lineDataSet
    }
}
