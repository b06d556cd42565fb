// Stand-in for MPAndroidChart's PieChart (the library is not served here): draws one slice per
// entry in the data set's colours, as a donut when the hole is on, and moves a tapped slice out
// (tap again to clear) while touch is on.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean drawHole = true;
    private boolean holeColorTransparent;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    /**
     * Kept but never read: the stub writes no centre text, unlike MPAndroidChart, which draws its
     * centre text inside the hole.
     */
    private boolean drawCenterText = true;
    private float rotationAngle = 270f;
    private boolean drawSliceText = true;
    /**
     * Kept but never read: dragging never turns this pie, unlike MPAndroidChart, where the user
     * can rotate the pie by touch.
     */
    private boolean rotationEnabled = true;
    private final RectF lastCircle = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
        invalidate();
    }

    /** A transparent hole shows what is behind the chart instead of the hole colour. */
    public void setHoleColorTransparent(boolean transparent) {
        this.holeColorTransparent = transparent;
        invalidate();
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
        invalidate();
    }

    /** The radius of the translucent ring around the hole, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadiusPercent = percent;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    /** The angle, in degrees clockwise from three o'clock, at which the first slice starts. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
        invalidate();
    }

    /** Whether each slice shows its x label. */
    public void setDrawSliceText(boolean enabled) {
        this.drawSliceText = enabled;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getYVals().size(); i++) {
            Entry entry = set.getYVals().get(i);
            int index = entry.getXIndex();
            labels.add(index < data.getXVals().size() ? data.getXVals().get(index) : "");
            colors.add(set.getColor(i));
        }
    }

    private float total(PieDataSet set) {
        float total = 0;
        for (Entry entry : set.getYVals()) total += Math.abs(entry.getVal());
        return total;
    }

    private boolean isHighlighted(int xIndex) {
        if (highlighted == null) return false;
        for (Highlight h : highlighted) {
            if (h != null && h.getXIndex() == xIndex) return true;
        }
        return false;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        PieDataSet set = data.getDataSet();
        float shift = set.getSelectionShift();
        float radius = Math.max(0, Math.min(area.width(), area.height()) / 2 - shift);
        lastCircle.set(area.centerX() - radius, area.centerY() - radius, area.centerX() + radius,
                area.centerY() + radius);
        float total = total(set);
        if (total == 0) return;
        float holeRadius = drawHole ? radius * holeRadiusPercent / 100f : 0;
        float gapDegrees = radius > 0 ? (float) Math.toDegrees(set.getSliceSpace() / radius) : 0;
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < set.getYVals().size(); i++) {
            Entry entry = set.getYVals().get(i);
            float sweep = Math.abs(entry.getVal()) / total * 360f;
            float mid = (float) Math.toRadians(angle + sweep / 2);
            float out = isHighlighted(entry.getXIndex()) ? shift : 0;
            float dx = (float) Math.cos(mid) * out;
            float dy = (float) Math.sin(mid) * out;
            // A ring drawn as a thick stroke leaves the hole untouched, so it shows what is behind.
            float ringWidth = radius - holeRadius;
            float ringMiddle = holeRadius + ringWidth / 2;
            RectF oval = new RectF(lastCircle.centerX() - ringMiddle + dx, lastCircle.centerY() - ringMiddle + dy,
                    lastCircle.centerX() + ringMiddle + dx, lastCircle.centerY() + ringMiddle + dy);
            paint.setStrokeWidth(ringWidth);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + gapDegrees / 2, Math.max(0, sweep - gapDegrees), false, paint);
            String text = null;
            if (set.isDrawValuesEnabled()) text = set.formatValue(entry.getVal());
            if (drawSliceText && entry.getXIndex() < data.getXVals().size()) {
                String label = data.getXVals().get(entry.getXIndex());
                text = text == null ? label : label + " " + text;
            }
            if (text != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, oval.centerX() + (float) Math.cos(mid) * ringMiddle,
                        oval.centerY() + (float) Math.sin(mid) * ringMiddle, paint);
                paint.setStyle(Paint.Style.STROKE);
            }
            angle += sweep;
        }
        paint.setStyle(Paint.Style.FILL);
        if (drawHole) {
            float ring = radius * transparentCircleRadiusPercent / 100f;
            if (ring > holeRadius) {
                paint.setColor(holeColor);
                paint.setAlpha(100);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(ring - holeRadius);
                canvas.drawCircle(lastCircle.centerX(), lastCircle.centerY(), (ring + holeRadius) / 2, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setAlpha(255);
            }
            if (!holeColorTransparent) {
                paint.setColor(holeColor);
                canvas.drawCircle(lastCircle.centerX(), lastCircle.centerY(), holeRadius, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            highlightValues(sliceAt(event.getX(), event.getY()));
            performClick();
        }
        return true;
    }

    /** The slice under a point, as a highlight; null where there is none or it is already out. */
    private Highlight[] sliceAt(float x, float y) {
        PieDataSet set = data.getDataSet();
        float dx = x - lastCircle.centerX();
        float dy = y - lastCircle.centerY();
        double distance = Math.hypot(dx, dy);
        float holeRadius = drawHole ? lastCircle.width() / 2 * holeRadiusPercent / 100f : 0;
        float total = total(set);
        if (distance > lastCircle.width() / 2 || distance < holeRadius || total == 0) return null;
        double touched = ((Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle) % 360 + 360) % 360;
        float start = 0;
        for (Entry entry : set.getYVals()) {
            float sweep = Math.abs(entry.getVal()) / total * 360f;
            if (touched < start + sweep) {
                return isHighlighted(entry.getXIndex()) ? null
                        : new Highlight[] {new Highlight(entry.getXIndex(), 0)};
            }
            start += sweep;
        }
        return null;
    }
}
