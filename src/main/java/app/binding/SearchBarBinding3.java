/*
 * Binds an existing search bar whose root is a LinearLayout and exposes its search field, hint
 * text and two dividers. bind checks the four children in order and throws a NullPointerException
 * naming the first missing id. There is no inflate method here.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontEditText;
import au.com.evtevik.View.FontTextView;

public final class SearchBarBinding3 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final FontEditText searchField;

  @NonNull
  public final FontTextView hintText;

  @NonNull
  public final View footerDivider;

  private SearchBarBinding3(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull FontEditText searchField, @NonNull FontTextView hintText,
      @NonNull View footerDivider) {
    this.rootView = rootView;
    this.divider = divider;
    this.searchField = searchField;
    this.hintText = hintText;
    this.footerDivider = footerDivider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding3 bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error below.
    int id;
    missingId: {
      // Lookups stop at the first null, so later views are not searched once one is missing.
      id = ResourceIds.searchDividerId;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.searchFieldId;
      FontEditText searchField = (FontEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = ResourceIds.hintTextId;
      FontTextView hintText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.footerDividerId;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // The root is cast only here, after all four children were found. A root that is not a
      // LinearLayout then fails with a ClassCastException rather than the missing-view error.
      return new SearchBarBinding3((LinearLayout) rootView, divider, searchField, hintText,
          footerDivider);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
