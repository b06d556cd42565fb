/*
 * Wraps a ConstraintLayout root holding a single FontTextView, which bind finds through the
 * second_text id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class SingleTextBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView textView;

  private SingleTextBinding2(@NonNull ConstraintLayout rootView, @NonNull FontTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This is the same id CardItemBinding4 uses for its secondText, so the field name here does
      // not follow the id. If the view is absent, the exception message carries the full resource
      // name from getResourceName.
      id = ResourceIds.second_text;
      FontTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new SingleTextBinding2((ConstraintLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
