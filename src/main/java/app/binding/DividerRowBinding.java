/*
 * Binds an inflated divider row: bind finds three child views by id under the root and reuses the
 * root, cast to ConstraintLayout, as bodyLayout. Because the constructor is private, bind is the
 * only way to build one.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class DividerRowBinding {
  private final ConstraintLayout rootView;

  public final View topDivider;

  public final View middleDivider;

  public final ConstraintLayout bodyLayout;

  public final View bottomDivider;

  private DividerRowBinding(ConstraintLayout rootView, View topDivider, View middleDivider,
      ConstraintLayout bodyLayout, View bottomDivider) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bodyLayout = bodyLayout;
    this.bottomDivider = bottomDivider;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The order of the checks decides which view is reported. With both topDivider and bottomDivider
   * absent, the message names the resource of ResourceIds.top_divider, since the first failed
   * lookup breaks out at once.
   */
  public static DividerRowBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = ResourceIds.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ResourceIds.middle_divider;
      View middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      // bodyLayout and getRoot() return the same object, and a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout bodyLayout = (ConstraintLayout) rootView;

      id = ResourceIds.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      return new DividerRowBinding((ConstraintLayout) rootView, topDivider, middleDivider,
          bodyLayout, bottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
