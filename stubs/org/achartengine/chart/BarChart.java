// Stand-in for achartengine's BarChart (the library is not served here): draws each series as bars
// over the renderer's x range, from zero up to the y axis maximum, with the y text labels, grid,
// axes, x labels and x title that the renderer asks for.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.Map;

/**
 * Always draws the bars side by side, whatever type is given. It also draws less than the
 * library's bar chart: there is no legend, chart title, y title or numeric y labels, and bars
 * always rise from zero rather than from the y axis minimum.
 */
public class BarChart {
    /**
     * Only DEFAULT here; the library also offers STACKED.
     */
    public enum Type { DEFAULT }

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;

    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return renderer;
    }

    /** The lowest and highest x of every series, or null when there are no points. */
    public double[] getDataXRange() {
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                min = Math.min(min, series.getX(i));
                max = Math.max(max, series.getX(i));
            }
        }
        return min > max ? null : new double[] {min, max};
    }

    /** The plot area inside the margins, with room for the x labels and title below it. */
    public RectF plotArea(int width, int height) {
        int[] m = renderer.getMargins();
        float below = renderer.isShowLabels() ? renderer.getLabelsTextSize() * 1.5f : 0;
        if (!renderer.getXTitle().isEmpty()) below += renderer.getAxisTitleTextSize() * 1.5f;
        return new RectF(m[1], m[0], width - m[3], height - Math.max(m[2], below));
    }

    public void draw(Canvas canvas, int width, int height, Paint paint) {
        RectF plot = plotArea(width, height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(renderer.getMarginsColor());
        canvas.drawRect(0, 0, width, plot.top, paint);
        canvas.drawRect(0, plot.bottom, width, height, paint);
        canvas.drawRect(0, plot.top, plot.left, plot.bottom, paint);
        canvas.drawRect(plot.right, plot.top, width, plot.bottom, paint);

        double[] dataRange = getDataXRange();
        double xMin = !Double.isNaN(renderer.getXAxisMin()) ? renderer.getXAxisMin() : dataRange == null ? 0 : dataRange[0];
        double xMax = !Double.isNaN(renderer.getXAxisMax()) ? renderer.getXAxisMax() : dataRange == null ? 1 : dataRange[1];
        double yMax = renderer.getYAxisMax();
        if (Double.isNaN(yMax)) {
            yMax = 1;
            for (int s = 0; s < dataset.getSeriesCount(); s++) {
                XYSeries series = dataset.getSeriesAt(s);
                for (int i = 0; i < series.getItemCount(); i++) yMax = Math.max(yMax, series.getY(i));
            }
        }
        // Each x owns a slot one unit wide, so the bars at both ends are whole.
        double left = xMin - 0.5;
        double slot = plot.width() / (xMax - xMin + 1);

        paint.setTextSize(renderer.getLabelsTextSize());
        for (Map.Entry<Double, String> label : renderer.getYTextLabels().entrySet()) {
            float y = (float) (plot.bottom - label.getKey() / yMax * plot.height());
            if (y < plot.top - 1) continue;
            if (renderer.isShowGrid()) {
                paint.setColor(renderer.getGridColor());
                canvas.drawLine(plot.left, y, plot.right, y, paint);
            }
            if (renderer.isShowLabels()) {
                paint.setColor(renderer.getYLabelsColor());
                paint.setTextAlign(renderer.getYLabelsAlign());
                float x = renderer.getYLabelsAlign() == Paint.Align.RIGHT ? plot.left - 4 : plot.left / 2;
                canvas.drawText(label.getValue(), x, y + paint.getTextSize() / 3, paint);
            }
        }

        canvas.save();
        canvas.clipRect(plot);
        for (int s = 0; s < dataset.getSeriesCount() && s < renderer.getSeriesRendererCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            SimpleSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
            double barWidth = slot * (1 - renderer.getBarSpacing()) / dataset.getSeriesCount();
            for (int i = 0; i < series.getItemCount(); i++) {
                float centre = (float) (plot.left + (series.getX(i) - left) * slot);
                float barLeft = (float) (centre - slot * (1 - renderer.getBarSpacing()) / 2 + s * barWidth);
                float top = (float) (plot.bottom - series.getY(i) / yMax * plot.height());
                paint.setColor(seriesRenderer.getColor());
                canvas.drawRect(barLeft, top, (float) (barLeft + barWidth), plot.bottom, paint);
                if (seriesRenderer.isDisplayChartValues()) {
                    paint.setTextSize(seriesRenderer.getChartValuesTextSize());
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(String.valueOf(series.getY(i)), (float) (barLeft + barWidth / 2), top - 4, paint);
                }
            }
        }
        canvas.restore();

        paint.setTextSize(renderer.getLabelsTextSize());
        if (renderer.isShowLabels() && renderer.getXLabels() > 0) {
            paint.setColor(renderer.getXLabelsColor());
            paint.setTextAlign(renderer.getXLabelsAlign());
            double step = Math.max(1, Math.ceil((xMax - xMin) / renderer.getXLabels()));
            for (double x = Math.ceil(xMin); x <= xMax; x += step) {
                String text = renderer.getXLabelFormat() != null ? renderer.getXLabelFormat().format(x) : String.valueOf(x);
                canvas.drawText(text, (float) (plot.left + (x - left) * slot), plot.bottom + paint.getTextSize() * 1.2f, paint);
            }
        }
        if (!renderer.getXTitle().isEmpty()) {
            paint.setTextSize(renderer.getAxisTitleTextSize());
            paint.setColor(renderer.getXLabelsColor());
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(renderer.getXTitle(), plot.centerX(), height - paint.getTextSize() * 0.3f, paint);
        }
        if (renderer.isShowAxes()) {
            paint.setColor(renderer.getAxesColor());
            canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        }
    }
}
