/*
 * Binds an input field layout: a FontTextView label, a nested ConstraintLayout and a FontEditText,
 * all under a ConstraintLayout root. bind looks up the three children and casts the root only when
 * building the result, so an instance is either complete or not created.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontEditText;
import au.com.evtevik.View.FontTextView;

public final class InputFieldBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView labelText;

  @NonNull
  public final ConstraintLayout fieldLayout;

  @NonNull
  public final FontEditText inputText;

  private InputFieldBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView labelText,
      @NonNull ConstraintLayout fieldLayout, @NonNull FontEditText inputText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.fieldLayout = fieldLayout;
    this.inputText = inputText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFieldBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = ResourceIds.field_label;
      FontTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Only descendants are searched, so a root that itself carries field_layout does not satisfy
      // this lookup.
      id = ResourceIds.field_layout;
      ConstraintLayout fieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (fieldLayout == null) {
        break missingId;
      }

      id = ResourceIds.field_input;
      // field_input must be a FontEditText. A plain view of another class under that id throws
      // ClassCastException here.
      FontEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      // The root cast happens only here, after all three children were found. Unlike the
      // root-alias fields in sibling bindings, fieldLayout is a separate child found by id.
      return new InputFieldBinding((ConstraintLayout) rootView, labelText, fieldLayout, inputText);
    }
    // For example, a missing field_layout leaves id at field_layout, and field_input is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
