/*
 * Holds typed references to the views of one row layout: an ImageButton, two FontTextView children
 * and the ConstraintLayout root. The static bind method is the only way to build an instance. It
 * finds each child under a given root view, stops if any is absent and passes the views to the
 * private constructor, so every public field is non-null once an instance exists.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

public final class ActionRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final FontTextView leftText;

  @NonNull
  public final FontTextView rightText;

  @NonNull
  public final ConstraintLayout containerLayout;

  private ActionRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton actionButton,
      @NonNull FontTextView leftText, @NonNull FontTextView rightText,
      @NonNull ConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.leftText = leftText;
    this.rightText = rightText;
    this.containerLayout = containerLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The ids are searched among the root's descendants, not the root view itself. A root that is
   * not a ViewGroup finds nothing, so action_button is reported as missing.
   */
  @NonNull
  public static ActionRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = ResourceIds.action_button;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.left_text;
      FontTextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = ResourceIds.right_text;
      FontTextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // containerLayout is the root itself under a second name. The cast throws
      // ClassCastException, not the NullPointerException below, when the root is another ViewGroup
      // type, and it runs only after all three children were found.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      return new ActionRowBinding((ConstraintLayout) rootView, actionButton, leftText, rightText,
          containerLayout);
    }
    // This line is reached only through a break, since success returns inside the block.
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
