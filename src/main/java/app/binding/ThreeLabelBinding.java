/*
 * Binds a ConstraintLayout holding three TextViews, looked up in first, second, third order. bind
 * builds the binding only when all three are found and otherwise throws a NullPointerException
 * naming the first missing label's ID.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;

/**
 * View binding for the three-label layout.
 */
public final class ThreeLabelBinding {

  private final ConstraintLayout rootView;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public final TextView thirdLabel;

  /**
   * Same object as rootView; bind passes its single cast root for both.
   */
  public final ConstraintLayout container;

  private ThreeLabelBinding(
      ConstraintLayout rootView,
      TextView firstLabel,
      TextView secondLabel,
      TextView thirdLabel,
      ConstraintLayout container) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.container = container;
  }

  public static ThreeLabelBinding bind(View rootView) {
    int id = ResourceIds.first_label;
    TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (firstLabel != null) {
      id = ResourceIds.second_label;
      TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel != null) {
        id = ResourceIds.third_label;
        TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (thirdLabel != null) {
          // The root is cast only after all three labels are found, so a missing label is always
          // reported before a wrong root type.
          ConstraintLayout root = (ConstraintLayout) rootView;
          return new ThreeLabelBinding(
              root,
              firstLabel,
              secondLabel,
              thirdLabel,
              root);
        }
      }
    }
    // For example, with first_label present and second_label missing, id is second_label here.
    String missingViewName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingViewName));
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
