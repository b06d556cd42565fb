package au.com.evtevik.util;

import android.content.Context;

import analytics.BarChartBuilder;
import au.com.evtevik.model.BarChartable;

import org.achartengine.GraphicalView;

import java.util.List;

/**
 * Charts of the past-sales screens.
 */
public final class ChartFactory {

    private ChartFactory() {
    }

    /**
     * A bar chart of the periods' median prices, in thousands, one bar a period.
     */
    public static GraphicalView createChart(Context context, List<? extends BarChartable> periods) {
        return BarChartBuilder.buildBarChart(context, periods);
    }
}
