package analytics;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import app.logging.ErrorLogger;

import au.com.evtevik.AppColors;
import au.com.evtevik.model.BarChartable;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Builds bar chart views.
 *
 */

public class BarChartBuilder {

    /**
     * Adds eleven Y labels at 0, 1, ..., 10 times the interval, in the same thousands unit as the
     * bar amounts. For example, an interval of 200 gives labels at 0 to 2000, with 2000 shown as
     * "$2.0M ".
     */
    private static void addPriceLabels(XYMultipleSeriesRenderer multipleSeriesRenderer, double max) {

        // A max of zero or less adds no labels. buildBarChart always pads max by 100 first, so
        // that path never takes this branch.
        if (0 < max) {
            int labelInterval = ParcelMapUtils.roundUpToHundred(max/10);

            for (int labelValue=0; labelValue<=10; labelValue++) {
                int seriesLabelMultiplier = labelValue * labelInterval;
                String seriesLabel;
                // Switch to millions once the label or the label interval reaches 1000 (thousands).
                if (seriesLabelMultiplier >= 1000 || labelInterval >= 1000) {
                    // Once the interval is 1000 or more, every label uses millions, including 0,
                    // which shows as "$0.0M ".
                    double valueInMillions = seriesLabelMultiplier / 1000.0;
                    // Locale.ENGLISH keeps '.' as the decimal separator on every device.
                    seriesLabel = String.format(Locale.ENGLISH, "$%.1fM ", valueInMillions);
                } else {
                    seriesLabel = String.format(Locale.ENGLISH, "$%dK ", seriesLabelMultiplier);
                }
                // The label's position is the raw thousands value, so it lines up with amounts
                // from getPriceDoubleInThousands.
                multipleSeriesRenderer.addYTextLabel(seriesLabelMultiplier, seriesLabel);

            }
        }
    }

    /**
     * Creates the renderer used for the bar chart.
     * @return renderer
     */
    private static XYMultipleSeriesRenderer createChartRenderer(Context context) {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        SimpleSeriesRenderer seriesRenderer = new XYSeriesRenderer();

        seriesRenderer.setColor(ContextCompat.getColor(context, AppColors.chartBar));
        seriesRenderer.setDisplayChartValues(false);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        seriesRenderer.setChartValuesTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0f, displayMetrics));
        renderer.addSeriesRenderer(seriesRenderer);

        /* Text size */
        float lFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0f, displayMetrics);
        renderer.setLabelsTextSize(lFontSize);
        renderer.setAxisTitleTextSize(lFontSize);

        /* Set the alignment for the axis labels */
        renderer.setXLabelsAlign(Paint.Align.CENTER);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);

        /* Setup the axis titles, labels and number format */
        renderer.setXTitle("Year");
        // "00" pads to at least two digits: 5 becomes "05", while 2015 stays "2015".
        renderer.setXLabelFormat(new DecimalFormat("00"));
        renderer.setBarSpacing(0.1);

        /* Turn axis lines off*/
        renderer.setShowAxes(false);
        renderer.setShowLabels(true);

        renderer.setXLabels(0);
        renderer.setShowLegend(false);

        /* Setup colors for the labels and axis */
        renderer.setAxesColor(ContextCompat.getColor(context, AppColors.chartText));
        renderer.setXLabelsColor(ContextCompat.getColor(context, AppColors.chartText));
        renderer.setYLabelsColor(0, ContextCompat.getColor(context, AppColors.chartText));
        renderer.setMarginsColor(ContextCompat.getColor(context, AppColors.chartGrid));

        /* Show grid lines */
        renderer.setShowGrid(true);
        renderer.setGridColor(ContextCompat.getColor(context, AppColors.chartGrid));

        /* Set the margins for the graph */
        int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, displayMetrics);
        int leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, displayMetrics);
        int bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, displayMetrics);
        int rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, displayMetrics);
        // The array order is top, left, bottom, right, matching the values computed above.
        renderer.setMargins(new int[] {topMargin, leftMargin, bottomMargin, rightMargin});

        /* Pan and zoom options */
        renderer.setPanEnabled(false);
        renderer.setPanEnabled(false, false);
        renderer.setZoomEnabled(true,false);

        /* Make sure the labels are not at an angle. */
        renderer.setXLabelsAngle(0.0);

        return renderer;
    }

    /**
     * Given an a list of BarChartable objects, draw a new bar chart view.
     * @param context Context
     * @param entryList List of BarChartable.
     * @return View for use in the UI.
     */
    public static GraphicalView buildBarChart(Context context, List<? extends BarChartable> entryList) {

        // 2100 and 0 are starting bounds that the first valid entry replaces. If no entry is read,
        // they reach the axis settings unchanged.
        double maxAmount = 0;
        double minYear   = 2100;
        double maxYear   = 0;

        XYSeries dataSeries = new XYSeries("Data");
        XYMultipleSeriesRenderer renderer;

        XYMultipleSeriesDataset chartSet = new XYMultipleSeriesDataset();
        chartSet.addSeries(dataSeries);

        renderer = createChartRenderer(context);

        for (BarChartable entry: entryList) {
            try {

                // Both values are read before anything is added. An entry that throws on either
                // one adds no bar and leaves the bounds untouched.
                double year = entry.getPeriodDouble();
                double amount = entry.getPriceDoubleInThousands();

                dataSeries.add(year, amount);

                // Keep a track of the lowest and highest year and the highest amount, so we can adjust the chart view.
                if (year < minYear) {
                    minYear = year;
                }

                if (year > maxYear) {
                    maxYear = year;
                }

                if (amount > maxAmount) {
                    maxAmount = amount;
                }

            } catch (NullPointerException | NumberFormatException ex) {
                ErrorLogger.logException(ex);
            }
        }

        // Add some padding to the top of the chart
        maxAmount = maxAmount + 100;

        /* We want to use thousand or millions as the max amount increases. The range on the axis to
         * ensure the values are readable */
        addPriceLabels(renderer, maxAmount);

        // On tablets show the full year range, otherwise at most the last 10 years.
        double minYearToDisplay = minYear;
        // Tablets also lose scrolling, so the whole range must fit on screen.
        if (UiUtils.isTablet()) {
            renderer.setScrollEnabled(false);
        } else {
            // A span of 10 or more narrows the initial view to the last 11 years. For example,
            // 2008 to 2023 starts at 2013.
            if ((maxYear - minYear) >= 10) {
                minYearToDisplay = maxYear - 10;
            }
        }

        renderer.setYAxisMax(maxAmount);
        renderer.setXAxisMin(minYearToDisplay);
        renderer.setXAxisMax(maxYear);

        // Panning may go one year past each end and from 0 up to the padded max, in the order x
        // min, x max, y min, y max.
        double[] xAxis = new double[] {minYear-1.0,maxYear+1.0,0.0,maxAmount};
        renderer.setPanLimits(xAxis);

        GraphicalView views = ChartFactory.getBarChartView(context,chartSet,renderer, BarChart.Type.DEFAULT);

        return views;
    }

}
