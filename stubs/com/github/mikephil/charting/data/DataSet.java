// Stand-in for MPAndroidChart's DataSet (the library is not served here): the entries of one
// series with its label, colours and how its values are written.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet {
    private final List<Entry> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private int highLightColor = Color.rgb(255, 187, 115);
    private boolean drawValues = true;
    private ValueFormatter valueFormatter;

    protected DataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<Entry> getYVals() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** One colour for the whole series. */
    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    /** A colour per entry, reused from the start when there are more entries than colours. */
    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** The text written for a value: the formatter's, else the value with one decimal. */
    public String formatValue(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value)
                : String.format(java.util.Locale.ENGLISH, "%.1f", value);
    }
}
