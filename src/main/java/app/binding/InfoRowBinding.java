/*
 * Binds a row layout rooted in a ConstraintLayout by finding a divider, a LinearLayout and two
 * FontTextView children by id, and exposes them alongside the root. bind checks each lookup in
 * order. It either returns a fully populated binding or throws with the name of the first id that
 * was not found.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

public final class InfoRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final FontTextView nameText;

  @NonNull
  public final FontTextView valueText;

  private InfoRowBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout contentLayout,
      @NonNull LinearLayout infoLayout, @NonNull FontTextView nameText,
      @NonNull FontTextView valueText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.contentLayout = contentLayout;
    this.infoLayout = infoLayout;
    this.nameText = nameText;
    this.valueText = valueText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRowBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.B4;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The cast sits between lookups. If the divider is present but the root is not a
      // ConstraintLayout, this throws ClassCastException before the remaining ids are checked.
      // contentLayout ends up as the same object as rootView.
      androidx.constraintlayout.widget.ConstraintLayout contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = ResourceIds.nc;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ResourceIds.Rm;
      FontTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.Sm;
      FontTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new InfoRowBinding((ConstraintLayout) rootView, dividerView, contentLayout, infoLayout,
          nameText, valueText);
    }
    // id holds whichever constant was assigned last before the break. For example, if nameText is
    // absent, id holds ResourceIds.Rm and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
