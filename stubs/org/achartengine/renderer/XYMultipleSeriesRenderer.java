// Stand-in for achartengine's XYMultipleSeriesRenderer (the library is not served here): how an
// x, y chart is laid out and coloured, its axis ranges and labels, and whether it pans and zooms.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<>();
    private final Map<Double, String> yTextLabels = new TreeMap<>();
    private float labelsTextSize = 10f;
    private float axisTitleTextSize = 12f;
    private Paint.Align xLabelsAlign = Paint.Align.CENTER;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;
    private String xTitle = "";
    private NumberFormat xLabelFormat;
    private double barSpacing;
    private boolean showAxes = true;
    private boolean showLabels = true;
    private int xLabels = 5;
    private boolean showLegend = true;
    private boolean showGrid;
    private int axesColor = Color.LTGRAY;
    private int xLabelsColor = Color.LTGRAY;
    private int yLabelsColor = Color.LTGRAY;
    private int marginsColor = Color.TRANSPARENT;
    private int gridColor = Color.argb(75, 200, 200, 200);
    private int[] margins = {20, 30, 10, 20};
    private boolean panEnabledX = true;
    private boolean panEnabledY = true;
    private boolean zoomEnabledX = true;
    private boolean zoomEnabledY = true;
    private boolean scrollEnabled = true;
    private double xLabelsAngle;
    private double xAxisMin = Double.NaN;
    private double xAxisMax = Double.NaN;
    private double yAxisMax = Double.NaN;
    private double[] panLimits;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    /** A label written on the y axis at the given value, in place of numbered labels. */
    public void addYTextLabel(double y, String text) {
        yTextLabels.put(y, text);
    }

    public Map<Double, String> getYTextLabels() {
        return yTextLabels;
    }

    public void setLabelsTextSize(float textSize) { labelsTextSize = textSize; }
    public float getLabelsTextSize() { return labelsTextSize; }
    public void setAxisTitleTextSize(float textSize) { axisTitleTextSize = textSize; }
    public float getAxisTitleTextSize() { return axisTitleTextSize; }
    public void setXLabelsAlign(Paint.Align align) { xLabelsAlign = align; }
    public Paint.Align getXLabelsAlign() { return xLabelsAlign; }
    public void setYLabelsAlign(Paint.Align align) { yLabelsAlign = align; }
    public Paint.Align getYLabelsAlign() { return yLabelsAlign; }
    public void setXTitle(String title) { xTitle = title == null ? "" : title; }
    public String getXTitle() { return xTitle; }
    public void setXLabelFormat(NumberFormat format) { xLabelFormat = format; }
    public NumberFormat getXLabelFormat() { return xLabelFormat; }
    /** The gap between bars as a share of a bar's slot, 0 to 1. */
    public void setBarSpacing(double spacing) { barSpacing = spacing; }
    public double getBarSpacing() { return barSpacing; }
    public void setShowAxes(boolean show) { showAxes = show; }
    public boolean isShowAxes() { return showAxes; }
    public void setShowLabels(boolean show) { showLabels = show; }
    public boolean isShowLabels() { return showLabels; }
    /** About how many numbered x labels to write; 0 writes none. */
    public void setXLabels(int count) { xLabels = count; }
    public int getXLabels() { return xLabels; }
    /** The stand-in draws no legend, scrolls only as pan allows and writes x labels level; these settings are kept. */
    public void setShowLegend(boolean show) { showLegend = show; }
    public void setShowGrid(boolean show) { showGrid = show; }
    public boolean isShowGrid() { return showGrid; }
    public void setAxesColor(int color) { axesColor = color; }
    public int getAxesColor() { return axesColor; }
    public void setXLabelsColor(int color) { xLabelsColor = color; }
    public int getXLabelsColor() { return xLabelsColor; }
    /** The stand-in has a single y scale, so scale is ignored. */
    public void setYLabelsColor(int scale, int color) { yLabelsColor = color; }
    public int getYLabelsColor() { return yLabelsColor; }
    public void setMarginsColor(int color) { marginsColor = color; }
    public int getMarginsColor() { return marginsColor; }
    public void setGridColor(int color) { gridColor = color; }
    public int getGridColor() { return gridColor; }
    /** Margins around the plot in pixels: top, left, bottom, right. */
    public void setMargins(int[] margins) { this.margins = margins; }
    public int[] getMargins() { return margins; }
    public void setPanEnabled(boolean enabled) { setPanEnabled(enabled, enabled); }
    public void setPanEnabled(boolean x, boolean y) { panEnabledX = x; panEnabledY = y; }
    public boolean isPanXEnabled() { return panEnabledX; }
    public void setZoomEnabled(boolean x, boolean y) { zoomEnabledX = x; zoomEnabledY = y; }
    public boolean isZoomXEnabled() { return zoomEnabledX; }
    public void setScrollEnabled(boolean enabled) { scrollEnabled = enabled; }
    public void setXLabelsAngle(double angle) { xLabelsAngle = angle; }
    public void setXAxisMin(double min) { xAxisMin = min; }
    public double getXAxisMin() { return xAxisMin; }
    public void setXAxisMax(double max) { xAxisMax = max; }
    public double getXAxisMax() { return xAxisMax; }
    public void setYAxisMax(double max) { yAxisMax = max; }
    public double getYAxisMax() { return yAxisMax; }
    /** How far the chart may pan or zoom out: x min, x max, y min, y max. */
    public void setPanLimits(double[] limits) { panLimits = limits; }
    public double[] getPanLimits() { return panLimits; }
}
