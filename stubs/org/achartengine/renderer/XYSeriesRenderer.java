// Stand-in for achartengine's XYSeriesRenderer (the library is not served here): the renderer of
// one series of an x, y chart.
package org.achartengine.renderer;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
}
