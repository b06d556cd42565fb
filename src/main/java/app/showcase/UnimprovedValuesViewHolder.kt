package app.showcase

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import analytics.BarChartBuilder
import app.binding.HeaderTableBinding
import app.binding.LinearTextBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.DimenIds
import au.com.evtevik.model.GraphUnimprovedValue
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class UnimprovedValuesViewHolder(private val binding: HeaderTableBinding) : BaseViewHolder(binding.root) {

    private val unimprovedTable: TableLayout = binding.dataTable

    private val priceChart: LinearLayout = binding.tableContainer

    private val heading: LinearLayout = binding.headerLayout

    /**
     * This plain number format has no currency symbol in its pattern, so setting a currency later
     * does not add one.
     */
    private val numberFormat = NumberFormat.getInstance()

    private fun createRow(firstCol: String, secondCol: String): View {
        val context = binding.root.context
        val tableRow = TableRow(context)
        val rootView = LinearTextBinding.inflateWithParent(
            LayoutInflater.from(context), tableRow, false
        )

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = context.resources.getDimension(DimenIds.itemSpacing).toInt()
        }

        rootView.root.layoutParams = params
        rootView.titleView.text = firstCol
        rootView.subtitleView.text = secondCol
        return rootView.root
    }

    override fun bind2(model: ListItemModel) {
        if (model is UnimprovedValuesModel) {
            super.bind2(model)

            // The holder is recycled, so the chart and rows from the previous bind are cleared
            // before rebuilding.
            priceChart.removeAllViews()
            unimprovedTable.removeAllViews()

            val context = binding.root.context
            // Only values from 2000 onwards are charted
            val graphUnimprovedValues = ArrayList<GraphUnimprovedValue>()
            model.unimprovedValues.forEach {
                if (it.year >= 2000) {
                    graphUnimprovedValues.add(it)
                }
            }
            // The chart is built and added even when showChart is false, and is then hidden.
            val barChart = BarChartBuilder.buildBarChart(context, graphUnimprovedValues)
            priceChart.addView(barChart)
            priceChart.visibility = if (model.showChart) View.VISIBLE else View.GONE
            unimprovedTable.visibility = if (model.showChart) View.GONE else View.VISIBLE
            // The chart and the table with its heading are mutually exclusive.
            heading.visibility = if (model.showChart) View.GONE else View.VISIBLE

            // Set the currency for the text representation
            numberFormat.currency = Currency.getInstance(Locale.getDefault())

            for (unimprovedValue in model.unimprovedValues) {
                var formattedString = numberFormat.format(unimprovedValue.value)
                // The "$" is added by hand because the format has none. For example, 450000
                // becomes "$450,000" in an English locale.
                formattedString = "$$formattedString"
                // Values that format with a minus sign are left out of the table.
                if (!formattedString.contains("-", true)) {
                    val tableRow = createRow(unimprovedValue.year.toString(), formattedString)
                    val params = TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Rows are built in both modes but are attached only when the table is
                    // visible.
                    if (model.showChart.not()) {
                        unimprovedTable.addView(tableRow, params)
                    }
                }
            }
        }
    }
}
