// Stand-in for MPAndroidChart's Chart (the library is not served here): a view that keeps its data,
// legend, description and touch setting, and draws the legend and description under the chart
// that a subclass draws.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected final Legend legend = new Legend();
    /**
     * Starts empty, so nothing is drawn under the chart until a description is set, unlike
     * MPAndroidChart, which shows a default description text.
     */
    protected String description = "";
    protected boolean touchEnabled = true;
    protected Highlight[] highlighted;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        this.highlighted = null;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
        invalidate();
    }

    /**
     * Only PieChart reads this flag; LineChart handles no touch at all, unlike MPAndroidChart,
     * where tapping a line chart highlights the value under the finger.
     */
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /** Highlights the given entries; null clears every highlight. */
    public void highlightValues(Highlight[] highs) {
        this.highlighted = highs;
        invalidate();
    }

    /** The labels and colours that the legend shows, in order. */
    protected abstract void collectLegend(List<String> labels, List<Integer> colors);

    /** Draws the chart itself inside the given area. */
    protected abstract void drawChart(Canvas canvas, RectF area);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float lineHeight = paint.getTextSize() * 1.6f;
        RectF area = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        if (data == null) {
            paint.setColor(0xff888888);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", area.centerX(), area.centerY(), paint);
            return;
        }
        if (legend.isEnabled()) {
            area.bottom -= lineHeight;
            drawLegend(canvas, area.left, area.right, area.bottom + lineHeight * 0.7f);
        }
        if (!description.isEmpty()) {
            paint.setColor(0xff000000);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, area.right, area.bottom, paint);
            area.bottom -= lineHeight;
        }
        drawChart(canvas, area);
    }

    private void drawLegend(Canvas canvas, float left, float right, float baseline) {
        java.util.ArrayList<String> labels = new java.util.ArrayList<>();
        java.util.ArrayList<Integer> colors = new java.util.ArrayList<>();
        collectLegend(labels, colors);
        float formSize = paint.getTextSize() * 0.8f;
        float gap = 6 * density;
        float width = 0;
        for (String label : labels) {
            width += formSize + gap + paint.measureText(label == null ? "" : label) + 2 * gap;
        }
        float x = legend.getPosition() == Legend.LegendPosition.BELOW_CHART_RIGHT ? right - width : left;
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            paint.setColor(colors.get(i));
            float top = baseline - formSize;
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + formSize / 2, top + formSize / 2, formSize / 2, paint);
            } else {
                canvas.drawRect(x, top, x + formSize, baseline, paint);
            }
            x += formSize + gap;
            paint.setColor(legend.getTextColor());
            canvas.drawText(label, x, baseline, paint);
            x += paint.measureText(label) + 2 * gap;
        }
    }
}
