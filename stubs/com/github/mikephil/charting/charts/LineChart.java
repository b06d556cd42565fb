// Stand-in for MPAndroidChart's LineChart (the library is not served here): draws each data set as
// a line over its x labels, with value axes on the left and right, grid lines and point circles
// as they are set. Touch, drag and zoom settings are kept; the stand-in draws the whole range.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;
import java.util.Locale;

public class LineChart extends Chart<LineData> {
    private static final int Y_LABEL_COUNT = 5;

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    /**
     * These three settings are kept but never read: the stub always draws the whole x range and
     * takes no drag, scale or pinch gestures, unlike MPAndroidChart, where the user can drag and
     * zoom the line chart.
     */
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
        invalidate();
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (LineDataSet set : data.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
        }
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getYVals()) {
                min = Math.min(min, entry.getVal());
                max = Math.max(max, entry.getVal());
            }
        }
        if (min > max) {
            min = 0;
            max = 1;
        }
        if (axisLeft.isStartAtZeroEnabled()) {
            min = Math.min(0, min);
            max = Math.max(0, max);
        }
        if (max == min) {
            max = min + 1;
        }
        // The six labels split the range into equal steps, whatever their size, unlike
        // MPAndroidChart, which rounds the axis step to a round number, so labels here need not be
        // round values.
        String[] yLabels = new String[Y_LABEL_COUNT + 1];
        float labelWidth = 0;
        for (int i = 0; i <= Y_LABEL_COUNT; i++) {
            yLabels[i] = String.format(Locale.ENGLISH, "%,.0f", min + (max - min) * i / Y_LABEL_COUNT);
            labelWidth = Math.max(labelWidth, paint.measureText(yLabels[i]) + 4 * density);
        }
        float lineHeight = paint.getTextSize() * 1.6f;
        RectF plot = new RectF(area);
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) plot.left += labelWidth;
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) plot.right -= labelWidth;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) plot.bottom -= lineHeight;
            else plot.top += lineHeight;
        }
        plot.inset(0, paint.getTextSize() / 2);
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xfff0f0f0);
            canvas.drawRect(plot, paint);
        }
        drawYAxis(canvas, plot, axisLeft, yLabels, plot.left, Paint.Align.RIGHT);
        drawYAxis(canvas, plot, axisRight, yLabels, plot.right, Paint.Align.LEFT);
        List<String> xVals = data.getXVals();
        int count = Math.max(xVals.size(), 1);
        float step = count > 1 ? plot.width() / (count - 1) : 0;
        drawXAxis(canvas, plot, xVals, step, lineHeight);
        for (LineDataSet set : data.getDataSets()) {
            drawSet(canvas, plot, set, step, min, max);
        }
    }

    private float yFor(RectF plot, float value, float min, float max) {
        return plot.bottom - (value - min) / (max - min) * plot.height();
    }

    private void drawYAxis(Canvas canvas, RectF plot, YAxis axis, String[] labels, float x, Paint.Align align) {
        if (!axis.isEnabled()) return;
        paint.setStrokeWidth(density);
        for (int i = 0; i < labels.length; i++) {
            float y = plot.bottom - plot.height() * i / (labels.length - 1);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(0xffcccccc);
                paint.setPathEffect(axis.getGridDashPathEffect());
                Path line = new Path();
                line.moveTo(plot.left, y);
                line.lineTo(plot.right, y);
                canvas.drawPath(line, paint);
                paint.setPathEffect(null);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axis.getTextColor());
                paint.setTextAlign(align);
                float offset = align == Paint.Align.RIGHT ? -2 * density : 2 * density;
                canvas.drawText(labels[i], x + offset, y + paint.getTextSize() / 3, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(0xff888888);
            canvas.drawLine(x, plot.top, x, plot.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, RectF plot, List<String> xVals, float step, float lineHeight) {
        if (!xAxis.isEnabled()) return;
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? plot.bottom : plot.top;
        float widest = 0;
        for (String label : xVals) widest = Math.max(widest, paint.measureText(label) + 4 * density);
        // Labels that would overlap are skipped, keeping every n-th one.
        int every = step > 0 ? Math.max(1, (int) Math.ceil(widest / step)) : 1;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xVals.size(); i++) {
            float x = plot.left + step * i;
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(0xffcccccc);
                paint.setPathEffect(xAxis.getGridDashPathEffect());
                canvas.drawLine(x, plot.top, x, plot.bottom, paint);
                paint.setPathEffect(null);
            }
            if (xAxis.isDrawLabelsEnabled() && i % every == 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                float y = bottom ? axisY + lineHeight * 0.8f : axisY - lineHeight * 0.3f;
                canvas.drawText(xVals.get(i), x, y, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(0xff888888);
            canvas.drawLine(plot.left, axisY, plot.right, axisY, paint);
        }
    }

    private void drawSet(Canvas canvas, RectF plot, LineDataSet set, float step, float min, float max) {
        Path path = new Path();
        boolean first = true;
        for (Entry entry : set.getYVals()) {
            float x = plot.left + step * entry.getXIndex();
            float y = yFor(plot, entry.getVal(), min, max);
            if (first) path.moveTo(x, y);
            else path.lineTo(x, y);
            first = false;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(set.getColor(0));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Entry entry : set.getYVals()) {
            float x = plot.left + step * entry.getXIndex();
            float y = yFor(plot, entry.getVal(), min, max);
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, 4 * density, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(set.getCircleColorHole());
                    canvas.drawCircle(x, y, 2 * density, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getColor(0));
                canvas.drawText(set.formatValue(entry.getVal()), x, y - 6 * density, paint);
            }
        }
    }
}
