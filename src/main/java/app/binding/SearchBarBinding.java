/*
 * Binds an already inflated search bar. bind looks up four required views: two dividers around an
 * input field and a helper text. It reports the first missing one by ID in a NullPointerException.
 * The LinearLayout root is cast only in the final constructor call.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontEditText;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

/** Holds the views of a search bar. */
public final class SearchBarBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View topDivider;

  @NonNull
  public final FontEditText inputField;

  @NonNull
  public final FontTextView helperText;

  @NonNull
  public final View bottomDivider;

  private SearchBarBinding(@NonNull final LinearLayout rootLayout, @NonNull final View topDivider,
      @NonNull final FontEditText inputField, @NonNull final FontTextView helperText,
      @NonNull final View bottomDivider) {
    this.rootLayout = rootLayout;
    this.topDivider = topDivider;
    this.inputField = inputField;
    this.helperText = helperText;
    this.bottomDivider = bottomDivider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull final View rootView) {
    int id;
    // These four IDs, with the same types and in the same order, are also looked up by
    // SearchFieldBinding.bind, so a tree that satisfies that binding also satisfies this one.
    id = ResourceIds.div_h_store;
    final View topDivider = ViewBindings.findChildViewById(rootView, id);
    if (topDivider != null) {
      id = ResourceIds.search_field;
      final FontEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField != null) {
        id = ResourceIds.search_phrase_autocomplete;
        final FontTextView helperText = ViewBindings.findChildViewById(rootView, id);
        if (helperText != null) {
          id = ResourceIds.view_line_h_3;
          final View bottomDivider = ViewBindings.findChildViewById(rootView, id);
          if (bottomDivider != null) {
            // A root that is not a LinearLayout throws ClassCastException here, after all four
            // lookups pass.
            return new SearchBarBinding((LinearLayout) rootView, topDivider, inputField, helperText, bottomDivider);
          }
        }
      }
    }
    // id still holds the first required view that could not be found
    final String resourceName = rootView.getResources().getResourceName(id);
    // Example: with ResourceIds.search_field missing, id still holds it, so the message names
    // search_field's resource and the helper lookup is skipped.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
