// Stand-in for MPAndroidChart's LineData (the library is not served here): x labels and the line
// series drawn against them.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData extends ChartData<LineDataSet> {
    public LineData(List<String> xVals, List<? extends LineDataSet> dataSets) {
        super(xVals, new ArrayList<>(dataSets));
    }
}
