/*
 * Binds the single chart view of a LinearLayout-rooted layout: bind finds the child with the
 * line_chart ID, throws a NullPointerException naming that ID when it is absent, and otherwise
 * wraps the root and the chart.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;

import com.github.mikephil.charting.charts.LineChart;

/**
 * View binding for the line chart layout.
 */
public final class LineChartBinding {

  private final LinearLayout rootView;

  public final LineChart lineChart;

  private LineChartBinding(LinearLayout rootView, LineChart lineChart) {
    this.rootView = rootView;
    this.lineChart = lineChart;
  }

  public static LineChartBinding bind(View rootView) {
    int id = ResourceIds.line_chart;
    LineChart chart = (LineChart) ViewBindings.findChildViewById(rootView, id);
    if (chart == null) {
      String missingViewName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingViewName));
    }
    // The root is cast only after the chart is found, so a non-LinearLayout root fails here with
    // ClassCastException.
    return new LineChartBinding((LinearLayout) rootView, chart);
  }

  public LinearLayout getRoot() {
    return rootView;
  }
}
