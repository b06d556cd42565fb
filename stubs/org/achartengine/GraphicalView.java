// Stand-in for achartengine's GraphicalView (the library is not served here): a view that draws
// its chart, zooms the x range with two fingers and pans it with one, each where the renderer
// allows it and within its pan limits.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import org.achartengine.chart.BarChart;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Draws a BarChart and handles gestures for it only, where the library's view takes any chart and
 * can also draw zoom buttons. A pinch here zooms only the x range, where the library also zooms y
 * when the renderer allows it.
 */
public class GraphicalView extends View {
    private final BarChart chart;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX = Float.NaN;

    public GraphicalView(Context context, BarChart chart) {
        super(context);
        this.chart = chart;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                XYMultipleSeriesRenderer r = chart.getRenderer();
                double[] range = currentRange();
                if (!r.isZoomXEnabled() || range == null) return false;
                double centre = (range[0] + range[1]) / 2;
                double half = (range[1] - range[0]) / 2 / detector.getScaleFactor();
                setRange(centre - half, centre + half);
                return true;
            }
        });
    }

    private double[] currentRange() {
        XYMultipleSeriesRenderer r = chart.getRenderer();
        double[] data = chart.getDataXRange();
        double min = !Double.isNaN(r.getXAxisMin()) ? r.getXAxisMin() : data == null ? Double.NaN : data[0];
        double max = !Double.isNaN(r.getXAxisMax()) ? r.getXAxisMax() : data == null ? Double.NaN : data[1];
        return Double.isNaN(min) || Double.isNaN(max) ? null : new double[] {min, max};
    }

    /** Sets the x range, keeping it at least one unit wide and inside the pan limits. */
    private void setRange(double min, double max) {
        XYMultipleSeriesRenderer r = chart.getRenderer();
        double[] limits = r.getPanLimits();
        if (max - min < 1) {
            double centre = (min + max) / 2;
            min = centre - 0.5;
            max = centre + 0.5;
        }
        if (limits != null) {
            double width = Math.min(max - min, limits[1] - limits[0]);
            if (min < limits[0]) { min = limits[0]; max = min + width; }
            if (max > limits[1]) { max = limits[1]; min = max - width; }
        }
        r.setXAxisMin(min);
        r.setXAxisMax(max);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        chart.draw(canvas, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        XYMultipleSeriesRenderer r = chart.getRenderer();
        double[] range = currentRange();
        if (event.getPointerCount() == 1 && r.isPanXEnabled() && range != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !Float.isNaN(lastX)) {
                float plotWidth = chart.plotArea(getWidth(), getHeight()).width();
                double shift = (lastX - event.getX()) / plotWidth * (range[1] - range[0] + 1);
                setRange(range[0] + shift, range[1] + shift);
            }
            lastX = event.getActionMasked() == MotionEvent.ACTION_UP ? Float.NaN : event.getX();
        }
        return r.isZoomXEnabled() || r.isPanXEnabled();
    }
}
