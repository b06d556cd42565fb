/*
 * Wraps a ConstraintLayout root holding one RangeSlider. bind finds the slider by id and either
 * returns a binding or throws with the resource name of range_slider.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.RangeSlider;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class RangeSliderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root once and passes it in for both fields.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RangeSlider slider;

  private RangeSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RangeSlider slider) {
    this.rootView = rootView;
    this.container = container;
    this.slider = slider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RangeSliderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before the lookup, so a root of another type throws ClassCastException
      // before the slider id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.range_slider;
      // The declared type RangeSlider means a view of another type under this id fails with
      // ClassCastException instead of taking the missing-view path.
      RangeSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      return new RangeSliderBinding((ConstraintLayout) rootView, container, slider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
