/*
 * Binds the separator layout: a ConstraintLayout root with a divider, a title TextView and a
 * footer divider. bind checks the three children in order and throws a NullPointerException naming
 * the first missing ID. The root is stored both as rootView and as contentLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;

/**
 * View binding for the separator layout.
 */
public final class SeparatorBinding {

  private final ConstraintLayout rootView;

  public final View dividerView;

  public final ConstraintLayout contentLayout;

  public final TextView titleText;

  /**
   * Same type as dividerView; the fully qualified name changes nothing.
   */
  public final android.view.View footerDivider;

  private SeparatorBinding(
      ConstraintLayout rootView,
      View dividerView,
      ConstraintLayout contentLayout,
      TextView titleText,
      android.view.View footerDivider) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.footerDivider = footerDivider;
  }

  public static SeparatorBinding bind(android.view.View rootView) {
    int id = ResourceIds.separator_divider;
    View dividerView = ViewBindings.findChildViewById(rootView, id);
    if (dividerView != null) {
      // Cast after the first divider is found, so a non-ConstraintLayout root fails with
      // ClassCastException only when that divider exists.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;
      id = ResourceIds.separator_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText != null) {
        id = ResourceIds.separator_footer_divider;
        View footerDivider = ViewBindings.findChildViewById(rootView, id);
        if (footerDivider != null) {
          return new SeparatorBinding(contentLayout, dividerView, contentLayout, titleText, footerDivider);
        }
      }
    }
    // id names the failing lookup, e.g. separator_title when the divider exists but the title does
    // not.
    String missingView = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
