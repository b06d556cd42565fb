// Stand-in for MPAndroidChart's PieDataSet (the library is not served here): the slices of a pie,
// with the gap between slices and how far a highlighted slice moves out.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet {
    private float sliceSpace;
    private float selectionShift = 18f;

    public PieDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /** The gap between slices, in pixels. */
    public void setSliceSpace(float space) {
        this.sliceSpace = space;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** How far a highlighted slice moves out of the pie, in pixels. */
    public void setSelectionShift(float shift) {
        this.selectionShift = shift;
    }

    public float getSelectionShift() {
        return selectionShift;
    }
}
