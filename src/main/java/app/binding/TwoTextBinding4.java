/*
 * Wraps an already inflated ConstraintLayout that holds two text views, exposing both of them and
 * exposing the root itself as container. bind checks primaryText, then secondaryText, and throws a
 * NullPointerException naming whichever one is absent first.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;
import androidx.viewbinding.ViewBindings;

public final class TwoTextBinding4 {
  private final ConstraintLayout rootView;

  public final FontTextView primaryText;

  public final ConstraintLayout container;

  public final FontTextView secondaryText;

  private TwoTextBinding4(ConstraintLayout rootView, FontTextView primaryText,
      ConstraintLayout container, FontTextView secondaryText) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.container = container;
    this.secondaryText = secondaryText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TwoTextBinding4 bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.primaryText;
      FontTextView primaryText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      // The root cast sits between the two lookups, so a root of another class throws
      // ClassCastException before secondaryText is checked. container and rootView end up as the
      // same object.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.secondaryText;
      FontTextView secondaryText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new TwoTextBinding4((ConstraintLayout) rootView, primaryText, container, secondaryText
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
