/*
 * Binds a layout whose root is a LinearLayout containing a list area, a list title and an
 * empty-state area with its text. bind looks up four children by id in a fixed order in one
 * labeled block and throws with the first missing view's resource name. It stores the root as both
 * rootView and rootLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class LinearGroupBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listLayout;

  /**
   * The root itself, not a child found by id; the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FontTextView listTitleText;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final FontTextView emptyText;

  private LinearGroupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout listLayout,
      @NonNull LinearLayout rootLayout, @NonNull FontTextView listTitleText, @NonNull LinearLayout emptyLayout,
      @NonNull FontTextView emptyText) {
    this.rootView = rootView;
    this.listLayout = listLayout;
    this.rootLayout = rootLayout;
    this.listTitleText = listTitleText;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = au.com.evtevik.ResourceIds.listLayout;
      LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, but only after
      // listLayout was found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = au.com.evtevik.ResourceIds.listTitleText;
      FontTextView listTitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (listTitleText == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.emptyLayout;
      LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.emptyText;
      FontTextView emptyText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Each of the four children passed here was checked non-null above; the root fills both of
      // the first two layout slots.
      return new LinearGroupBinding((LinearLayout) rootView, listLayout, rootLayout, listTitleText, emptyLayout,
          emptyText);
    }
    // id holds the first required view that was not found
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, with id holding the first of listLayout, listTitleText,
    // emptyLayout or emptyText that was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
