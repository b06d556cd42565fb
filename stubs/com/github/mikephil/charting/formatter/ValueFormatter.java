// Stand-in for MPAndroidChart's ValueFormatter (the library is not served here): turns a value into
// the text that a chart writes beside it.
package com.github.mikephil.charting.formatter;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
