/*
 * Binds an inflated input row: bind finds six child views by id under the root, all of them
 * required, and builds the holder through a private constructor. The root field comes from casting
 * rootView to ConstraintLayout at construction time. Unlike in the header and card bindings,
 * containerLayout is a separate child found by id rather than the root itself.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontEditText;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class InputRowBinding {
  private final ConstraintLayout rootView;

  public final View topDivider;

  public final ConstraintLayout containerLayout;

  public final FontTextView labelText;

  public final FontEditText inputText;

  public final FontTextView hintText;

  public final View bottomDivider;

  private InputRowBinding(ConstraintLayout rootView, View topDivider,
      ConstraintLayout containerLayout, FontTextView labelText, FontEditText inputText,
      FontTextView hintText, View bottomDivider) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.containerLayout = containerLayout;
    this.labelText = labelText;
    this.inputText = inputText;
    this.hintText = hintText;
    this.bottomDivider = bottomDivider;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The ConstraintLayout cast runs only after all six lookups succeed, so a wrong root type
   * surfaces as ClassCastException only when every child is present.
   */
  public static InputRowBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // These are the same id constants DividerRowBinding looks up for its dividers; each bind
      // searches only beneath the root passed to it.
      id = ResourceIds.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ResourceIds.input_container_layout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = ResourceIds.input_label_text;
      FontTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.input_text;
      FontEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = ResourceIds.input_hint_text;
      FontTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      return new InputRowBinding((ConstraintLayout) rootView, topDivider, containerLayout,
          labelText, inputText, hintText, bottomDivider);
    }
    // The exception is a NullPointerException carrying the resource name. For example, a missing
    // hint view yields a message ending in the entry name of ResourceIds.input_hint_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
