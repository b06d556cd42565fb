/*
 * Binds a ConstraintLayout root to its single NumberPicker child and fails at once with a
 * NullPointerException naming the id when the picker is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;

import com.shawnlin.numberpicker.NumberPicker;

public final class NumberPickerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberPicker picker;

  private NumberPickerBinding(@NonNull ConstraintLayout rootView, @NonNull NumberPicker picker) {
    this.rootView = rootView;
    this.picker = picker;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerBinding bind(@NonNull View rootView) {
    // With only one view there is no labeled block; the null check throws directly.
    int id = ResourceIds.Xp;
    NumberPicker picker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
    if (picker == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the root is not a ConstraintLayout, even though the picker was
    // found.
    return new NumberPickerBinding((ConstraintLayout) rootView, picker);
  }
}
