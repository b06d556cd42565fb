/*
 * Wraps a ConstraintLayout that holds a RadioGroup and four RadioButtons, keeping each as a final
 * field. bind is the only path to an instance. It searches the ids in order and returns a complete
 * binding, or throws naming the first id it did not find.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class RadioGroupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the root in twice: once as rootView and
   * once as container.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RadioGroup group;

  @NonNull
  public final RadioButton option1;

  @NonNull
  public final RadioButton option2;

  @NonNull
  public final RadioButton option3;

  @NonNull
  public final RadioButton option4;

  private RadioGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RadioGroup group,
      @NonNull RadioButton option1, @NonNull RadioButton option2, @NonNull RadioButton option3,
      @NonNull RadioButton option4) {
    this.rootView = rootView;
    this.container = container;
    this.group = group;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when all ids are present, and before any missing-id message can be
      // built.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.option_group;
      RadioGroup group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ResourceIds.option_1;
      // The options are searched from the root rather than from group, so bind does not check that
      // they sit inside the RadioGroup.
      RadioButton option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = ResourceIds.option_2;
      RadioButton option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = ResourceIds.option_3;
      RadioButton option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = ResourceIds.option_4;
      RadioButton option4 = ViewBindings.findChildViewById(rootView, id);
      if (option4 == null) {
        break missingId;
      }

      return new RadioGroupBinding((ConstraintLayout) rootView, container, group, option1, option2,
          option3, option4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
