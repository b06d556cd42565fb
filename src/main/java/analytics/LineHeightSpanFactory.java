/*
 * Builds an Android LineHeightSpan.Standard that gives the lines of styled text a single fixed
 * height.
 */
package analytics;

import android.text.style.LineHeightSpan;

/**
 * Factory to create LineHeightSpan.Standard instances.
 */
public final class LineHeightSpanFactory {

    public static LineHeightSpan.Standard createLineHeightSpan(int height) {
        return new LineHeightSpan.Standard(height);
    }
}
