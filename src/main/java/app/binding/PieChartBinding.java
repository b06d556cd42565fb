/*
 * Wraps a view that is itself a PieChart, with no ID lookup. bind checks for null, casts the whole
 * view, and stores it as both root and chart.
 */
package app.binding;

import android.view.View;

import com.github.mikephil.charting.charts.PieChart;

/**
 * View binding whose root view is a PieChart.
 */
public final class PieChartBinding {

    @androidx.annotation.NonNull
    private final PieChart root;

    @androidx.annotation.NonNull
    public final PieChart chart;

    private PieChartBinding(@androidx.annotation.NonNull final PieChart root,
            @androidx.annotation.NonNull final PieChart chart) {
        this.root = root;
        this.chart = chart;
    }

    @androidx.annotation.NonNull
    public PieChart getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static PieChartBinding bind(@androidx.annotation.NonNull final View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A view of another class throws ClassCastException here. On success, chart and getRoot()
        // return the same object.
        final PieChart chart = (PieChart) rootView;
        return new PieChartBinding(chart, chart);
    }
}
