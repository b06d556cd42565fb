/*
 * Binds an already inflated search field. bind finds a top divider, edit field, hint text, error
 * text and bottom divider through five required lookups in that order. The root LinearLayout is
 * cast after the fourth lookup and stored as both the private root and innerLayout. The first
 * missing view ends bind with a NullPointerException naming its ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontEditText;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

/** Holds the views of a search field. */
public final class SearchFieldBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Same object as getRoot(), because bind passes the cast root for both arguments.
   */
  @NonNull
  public final LinearLayout innerLayout;

  @NonNull
  public final View topDivider;

  @NonNull
  public final FontEditText searchField;

  @NonNull
  public final FontTextView hintText;

  @NonNull
  public final FontTextView errorText;

  @NonNull
  public final View bottomDivider;

  private SearchFieldBinding(@NonNull final LinearLayout rootLayout, @NonNull final View topDivider,
      @NonNull final FontEditText searchField, @NonNull final FontTextView hintText,
      @NonNull final FontTextView errorText, @NonNull final LinearLayout innerLayout,
      @NonNull final View bottomDivider) {
    this.rootLayout = rootLayout;
    this.innerLayout = innerLayout;
    this.topDivider = topDivider;
    this.searchField = searchField;
    this.hintText = hintText;
    this.errorText = errorText;
    this.bottomDivider = bottomDivider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SearchFieldBinding bind(@NonNull final View rootView) {
    int id;
    id = ResourceIds.div_h_store;
    final View topDivider = ViewBindings.findChildViewById(rootView, id);
    if (topDivider != null) {
      id = ResourceIds.search_field;
      final FontEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField != null) {
        id = ResourceIds.search_phrase_autocomplete;
        final FontTextView hintText = ViewBindings.findChildViewById(rootView, id);
        if (hintText != null) {
          id = ResourceIds.shopping_list_title;
          final FontTextView errorText = ViewBindings.findChildViewById(rootView, id);
          if (errorText != null) {
            // The cast comes after four lookups but before the last. A root of the wrong type with
            // all earlier views present throws ClassCastException without checking view_line_h_3.
            final LinearLayout rootLayout = (LinearLayout) rootView;
            id = ResourceIds.view_line_h_3;
            final View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider != null) {
              // Argument order follows lookup order; hintText and errorText share a type, so
              // swapping them would still compile.
              return new SearchFieldBinding(rootLayout, topDivider, searchField, hintText, errorText, rootLayout,
                  bottomDivider);
            }
          }
        }
      }
    }
    // id still holds the first required view that could not be found
    final String resourceName = rootView.getResources().getResourceName(id);
    // id names the first lookup that returned null. For instance, a missing shopping_list_title is
    // reported even if view_line_h_3 is also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
