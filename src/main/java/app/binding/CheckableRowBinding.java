/*
 * Binds an already inflated row. bind looks up a check box under ResourceIds.delete, then a label
 * under ResourceIds.push_notification_title, and stores the root view as both the private root and
 * contentLayout. A missing child throws a NullPointerException naming its ID.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

/** Holds the views of a checkable row. */
public final class CheckableRowBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final FontTextView labelText;

  private CheckableRowBinding(@NonNull final ConstraintLayout rootLayout, @NonNull final CheckBox checkBox,
      @NonNull final ConstraintLayout contentLayout, @NonNull final FontTextView labelText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.checkBox = checkBox;
    this.labelText = labelText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CheckableRowBinding bind(@NonNull final View rootView) {
    int id;
    id = ResourceIds.delete;
    final CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
    if (checkBox != null) {
      // The cast sits between the two lookups, so a root of another type throws ClassCastException
      // after the check box is found but before the label is checked.
      final ConstraintLayout contentLayout = (ConstraintLayout) rootView;
      id = ResourceIds.push_notification_title;
      final FontTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText != null) {
        // The root is passed twice, so getRoot() and contentLayout return the same object.
        return new CheckableRowBinding(contentLayout, checkBox, contentLayout, labelText);
      }
    }
    // id still holds the first required view that could not be found
    final String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
