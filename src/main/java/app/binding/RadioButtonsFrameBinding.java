/*
 * Wraps a FrameLayout root that contains a button, a RadioGroup and two RadioButtons, and exposes
 * each as a final field. Only bind is offered. It looks up the four ids in order and returns a
 * full binding, or throws with the name of the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class RadioButtonsFrameBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioTwo;

  private RadioButtonsFrameBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull RadioButton radioOne, @NonNull RadioGroup radioGroup, @NonNull RadioButton radioTwo) {
    this.rootView = rootView;
    this.button = button;
    this.radioOne = radioOne;
    this.radioGroup = radioGroup;
    this.radioTwo = radioTwo;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is frame_button, radio_one, radio_group, radio_two. The radio buttons are
   * searched from the root, not from radioGroup, so each one only has to be somewhere under the
   * FrameLayout.
   */
  @NonNull
  public static RadioButtonsFrameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.frame_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.radio_one;
      RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = ResourceIds.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ResourceIds.radio_two;
      RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every lookup succeeds, so a root of another type
      // passes the id checks and then fails with ClassCastException.
      return new RadioButtonsFrameBinding((FrameLayout) rootView, button, radioOne, radioGroup,
          radioTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
