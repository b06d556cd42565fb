/*
 * Binds a LinearLayout-rooted header layout with one plain TextView and four FontTextView
 * children. bind looks each up by id in declaration order, stops at the first one missing and
 * throws with that resource's name. Otherwise it returns an instance holding the root and all five
 * views.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

public final class HeaderBinding3 {
  private final LinearLayout rootView;

  /**
   * The view at this id only needs to be a TextView. The other four are cast to FontTextView on
   * assignment, which throws ClassCastException if the layout uses another type there.
   */
  public final TextView headerText;

  public final FontTextView titleText;

  public final FontTextView valueText;

  public final FontTextView labelText;

  public final FontTextView footerText;

  private HeaderBinding3(LinearLayout rootView, TextView headerText, FontTextView titleText,
      FontTextView valueText, FontTextView labelText, FontTextView footerText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.titleText = titleText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.footerText = footerText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static HeaderBinding3 bind(View rootView) {

    int id;
    // id is updated before every lookup, so a break leaves it naming the missing view, e.g.
    // headerLabelText when only the first three were found.
    missingId: {
      id = ResourceIds.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) break missingId;

      id = ResourceIds.headerTitleText;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) break missingId;

      id = ResourceIds.headerValueText;
      FontTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) break missingId;

      id = ResourceIds.headerLabelText;
      FontTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) break missingId;

      id = ResourceIds.headerFooterText;
      FontTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) break missingId;

      return new HeaderBinding3((LinearLayout) rootView, headerText, titleText, valueText, labelText,
          footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
